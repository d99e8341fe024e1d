/*
 * Checks the main window's tab set and the Call Levels, Concept Levels and View > Pick menus that
 * close and reopen level tabs. Tab order is compared against tabs(), which lists the call levels,
 * then the concept levels, then Sight. checked() reads which level items are ticked, so each test
 * can assert that the open tabs and the ticked items agree.
 */
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

/** The window, its tabs and the menus that pick the level tabs. */
class FrameTest extends UiTest
{
    /**
     * Call level tab titles in the order the tabs appear.
     */
    static final List<String> CALLS = List.of("C4", "C3", "C3B", "C3A", "C2", "C1", "A2", "A1", "Plus", "MS");
    /**
     * Concept level tab titles; their Concept Levels menu items carry the same names without the
     * final C.
     */
    static final List<String> CONCEPTS = List.of("C4C", "C3C", "C3BC", "C3AC", "C2C", "C1C");

    /**
     * Expected tab titles in display order: the given call levels, then the given concept levels,
     * with Sight last.
     */
    static List<String> tabs(List<String> calls, List<String> concepts)
    {
        List<String> all = new ArrayList<>(calls);
        all.addAll(concepts);
        all.add("Sight");
        return all;
    }

    List<String> checked(String menu)
    {
        List<String> on = new ArrayList<>();
        // getMenuComponents gives the items in the menu's popup; every entry is cast to JMenuItem.
        for (var c : ((JMenu) ui.item(menu)).getMenuComponents())
            if (((JMenuItem) c).isSelected()) on.add(((JMenuItem) c).getText());
        return on;
    }

    @Test
    void startShowsTheLevelTabsWithCloseButtonsAndTheSightTab()
    {
        assertEquals("SD Helper, ver. 7.18.22", ui.frame.getTitle());
        assertEquals(tabs(CALLS, CONCEPTS), ui.titles());
        // Indices 0 to 15 are the level panels, each with a tab component showing its title and
        // one close button; Sight at 16 has a plain tab.
        for (int i = 0; i < 16; i++)
        {
            assertInstanceOf(sdhelper.class, ui.pane.getComponentAt(i));
            Container tab = (Container) ui.pane.getTabComponentAt(i);
            assertEquals(ui.pane.getTitleAt(i), Ui.all(tab, JLabel.class).get(0).getText());
            assertEquals(1, Ui.all(tab, JButton.class).size());
        }
        assertInstanceOf(sightHelper.class, ui.pane.getComponentAt(16));
        assertNull(ui.pane.getTabComponentAt(16));
    }

    @Test
    void closeButtonClosesTheTabAndCheckingItsLevelBringsItBack()
    {
        // Index 1 is C3; C1C is found by title because it sits near the end.
        ui.click(Ui.all((Container) ui.pane.getTabComponentAt(1), JButton.class).get(0));
        ui.click(Ui.all((Container) ui.pane.getTabComponentAt(ui.pane.indexOfTab("C1C")), JButton.class).get(0));
        assertEquals(tabs(List.of("C4", "C3B", "C3A", "C2", "C1", "A2", "A1", "Plus", "MS"), CONCEPTS.subList(0, 5)), ui.titles());
        assertFalse(ui.item("Call Levels", "C3").isSelected());
        assertFalse(ui.item("Concept Levels", "C1").isSelected());

        // Ticking the items again reopens both tabs in their original positions.
        ui.menu("Call Levels", "C3");
        ui.menu("Concept Levels", "C1");
        assertEquals(tabs(CALLS, CONCEPTS), ui.titles());
        // The label's getText looks up its own tab's index each time, so after reopening it
        // reports C3.
        assertEquals("C3", Ui.all((Container) ui.pane.getTabComponentAt(1), JLabel.class).get(0).getText());
        ui.click(Ui.all((Container) ui.pane.getTabComponentAt(1), JButton.class).get(0));
        assertFalse(ui.titles().contains("C3"));
    }

    @Test
    void levelItemsCloseAndPutBackTabsWhicheverTabIsSelected()
    {
        // Selecting Sight first shows the level items act on their own tabs rather than on the
        // selected one.
        ui.tab("Sight");
        ui.menu("Call Levels", "C4");
        ui.menu("Concept Levels", "C2");
        assertEquals(tabs(CALLS.subList(1, 10), List.of("C4C", "C3C", "C3BC", "C3AC", "C1C")), ui.titles());
        ui.menu("Call Levels", "C4");
        ui.menu("Concept Levels", "C2");
        assertEquals(tabs(CALLS, CONCEPTS), ui.titles());

        // Pick Call Levels MS-A2 also closes every concept tab, so unticking its four levels
        // leaves only Sight.
        ui.menu("View", "Pick Call Levels", "MS-A2");
        for (String level : List.of("A2", "A1", "Plus", "MS"))
        {
            ui.menu("Call Levels", level);
        }
        assertEquals(List.of("Sight"), ui.titles());
        ui.menu("Call Levels", "C4");
        // A reopened tab goes ahead of Sight.
        assertEquals(List.of("C4", "Sight"), ui.titles());
    }

    @Test
    void pickCallLevelsLeavesJustThoseTabsAndChecksThem()
    {
        // C3A-C4 keeps the four highest call tabs and every concept tab.
        ui.menu("View", "Pick Call Levels", "C3A-C4");
        assertEquals(tabs(CALLS.subList(0, 4), CONCEPTS), ui.titles());
        assertEquals(CALLS.subList(0, 4), checked("Call Levels"));

        // MS-A2 keeps the four lowest call levels and closes every concept tab, unticking them
        // all.
        ui.menu("View", "Pick Call Levels", "MS-A2");
        assertEquals(tabs(CALLS.subList(6, 10), List.of()), ui.titles());
        assertEquals(CALLS.subList(6, 10), checked("Call Levels"));
        assertEquals(List.of(), checked("Concept Levels"));

        ui.tab("Sight");
        // With Sight selected, C1-C3A still replaces the call tabs, and the concept tabs closed
        // before stay closed.
        ui.menu("View", "Pick Call Levels", "C1-C3A");
        assertEquals(tabs(CALLS.subList(3, 6), List.of()), ui.titles());
        assertEquals(CALLS.subList(3, 6), checked("Call Levels"));
    }

    @Test
    void pickConceptLevelsLeavesJustThoseTabsAndChecksThem()
    {
        // Concept ranges leave all call tabs open; the ticked Concept Levels items use the level
        // names, C3A, C2 and C1.
        ui.menu("View", "Pick Concept Levels", "C1-C3A");
        assertEquals(tabs(CALLS, CONCEPTS.subList(3, 6)), ui.titles());
        assertEquals(List.of("C3A", "C2", "C1"), checked("Concept Levels"));

        // A second pick replaces the first range rather than adding to it.
        ui.menu("View", "Pick Concept Levels", "C3A-C4");
        assertEquals(tabs(CALLS, CONCEPTS.subList(0, 4)), ui.titles());
        assertEquals(List.of("C4", "C3", "C3B", "C3A"), checked("Concept Levels"));
    }
}
