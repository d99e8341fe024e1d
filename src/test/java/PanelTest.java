/*
 * Tests the Pick Call, Shuffle List and Sort List buttons and the mouse on the New Calls and Used
 * Calls lists of the C4 tab, each starting from the default C4 list loaded once. Several actions
 * work on whichever list has focus, so focus() clicks a row and waits until that list owns the
 * focus before the next step.
 */
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/** The buttons and the mouse in a level tab's panel, holding the C4 list. */
class PanelTest extends UiTest
{
    sdhelper panel;
    JList calls;
    JList used;
    /**
     * Read from c4.txt; the counts below assume its ten lines.
     */
    List<String> c4 = Ui.read("c4.txt");

    @BeforeEach
    void start()
    {
        panel = (sdhelper) ui.tab("C4");
        calls = Ui.list(panel, "New Calls");
        used = Ui.list(panel, "Used Calls");
        ui.menu("File", "Open Default");
    }

    /** A click on the row, which selects it and focuses its list: the first click of a double-click too. */
    void focus(JList list, int row)
    {
        // A single press, release and click, then a poll, since focus moves asynchronously after
        // the event.
        Ui.mouse(list, row, MouseEvent.BUTTON1, 1);
        Ui.waitFor(list::hasFocus, "focus");
    }

    @Test
    void pickCallMovesTheSelectedCallToUsedAndBackFromUsed() throws Exception
    {
        Ui.onEdt(() -> calls.setSelectedIndex(2));
        ui.click(Ui.button(panel, "Pick Call"));
        assertEquals(c4.get(2), Ui.lines(used).get(0));
        assertEquals(9, Ui.lines(calls).size());
        // Pick Call also places the call's text on the system clipboard.
        assertEquals(c4.get(2), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        assertEquals("Calls Left: 9", panel.numCalls.getText());
        assertEquals("Calls Used: 1", panel.numUsed.getText());

        // With Used Calls focused, Pick Call sends its top call back to the head of New Calls.
        focus(used, 0);
        ui.click(Ui.button(panel, "Pick Call"));
        assertEquals(c4.get(2), Ui.lines(calls).get(0));
        assertEquals(List.of(), Ui.lines(used));
        assertEquals("Calls Used: 0", panel.numUsed.getText());
    }

    @Test
    void shuffleAndSortActOnTheFocusedList()
    {
        // Each pick takes the top call, leaving c4's calls 3 to 9.
        for (int i = 0; i < 3; i++) ui.click(Ui.button(panel, "Pick Call"));
        List<String> usedBefore = Ui.lines(used);
        // A shuffle may return the same order by chance, so it is tried up to five times before
        // the orders are compared; the sorted check shows no call was lost or added.
        for (int i = 0; i < 5 && Ui.lines(calls).equals(c4.subList(3, 10)); i++) ui.click(Ui.button(panel, "Shuffle List"));
        assertNotEquals(c4.subList(3, 10), Ui.lines(calls));
        assertEquals(Ui.sorted(c4.subList(3, 10)), Ui.sorted(Ui.lines(calls)));
        ui.click(Ui.button(panel, "Sort List"));
        assertEquals(Ui.sorted(c4.subList(3, 10)), Ui.lines(calls));
        assertEquals(usedBefore, Ui.lines(used));

        focus(used, 0);
        ui.click(Ui.button(panel, "Sort List"));
        // Sort List now sorts only the focused Used Calls; New Calls keeps its earlier sorted
        // order.
        assertEquals(Ui.sorted(usedBefore), Ui.lines(used));
        assertEquals(Ui.sorted(c4.subList(3, 10)), Ui.lines(calls));
    }

    @Test
    void doubleClickMovesTheCallAndRightClickCountsItsCopies()
    {
        // Appending a second copy makes 20 calls, so the right click later finds one copy used and
        // one left.
        ui.start(ui.item("File", "Open Default"));
        Ui.answer("Yes");
        ui.finish();
        focus(calls, 4);
        // The focus() click above is the first half; this event with click count 2 is the
        // double-click that moves row 4 to Used Calls.
        Ui.mouse(calls, 4, MouseEvent.BUTTON1, 2);
        assertEquals(List.of(c4.get(4)), Ui.lines(used));
        assertEquals(19, Ui.lines(calls).size());

        focus(used, 0);
        Ui.mouse(used, 0, MouseEvent.BUTTON3, 1);
        // The dialog is titled with the call and counts its copies in both lists.
        assertEquals(c4.get(4), Ui.dialog().getTitle());
        assertEquals("Has been used 1 times, 1 calls are left", Ui.answer("OK"));

        focus(used, 0);
        Ui.mouse(used, 0, MouseEvent.BUTTON1, 2);
        assertEquals(c4.get(4), Ui.lines(calls).get(0));
        assertEquals(List.of(), Ui.lines(used));
    }
}
