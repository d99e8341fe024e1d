/*
 * Checks the Edit, View > Change Font and Actions menu items on the C3 level tab. Each test starts
 * from the state start() builds: the default C3 list loaded, a second copy appended after a Yes to
 * the append question, then Pick Call moving the top call to Used Calls. Expected lists are built
 * from twice() and compared with the lists read back through Ui.
 */
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The Edit, View > Change Font and Actions menus on a level tab holding the C3 list twice, its first call picked. */
class EditTest extends UiTest
{
    Container panel;
    JList calls;
    JList used;
    /**
     * Read from c3.txt in the working directory; the counts in these tests assume ten lines, as
     * the Calls Left: 20 after Reload shows.
     */
    List<String> c3 = Ui.read("c3.txt");

    @BeforeEach
    void start()
    {
        panel = ui.tab("C3");
        calls = Ui.list(panel, "New Calls");
        used = Ui.list(panel, "Used Calls");
        ui.menu("File", "Open Default");
        // The second Open Default asks whether to append, so it is started rather than clicked,
        // letting answer() press Yes before finish() waits for the action to end.
        ui.start(ui.item("File", "Open Default"));
        Ui.answer("Yes");
        ui.finish();
        ui.click(Ui.button(panel, "Pick Call"));
    }

    List<String> twice()
    {
        // The New Calls list after start(): the first copy less its picked top call, then the
        // whole second copy, so 9 + 10 = 19 entries, with c3's first call at index 9.
        List<String> all = new ArrayList<>(c3.subList(1, 10));
        all.addAll(c3);
        return all;
    }

    void selectCall(int index)
    {
        Ui.onEdt(() -> calls.setSelectedIndex(index));
    }

    @Test
    void addCallInsertsTheNameAtTheSelectionAndAnEmptyNameNothing()
    {
        selectCall(2);
        ui.start(ui.item("Edit", "Add Call"));
        Ui.type("Zoom");
        ui.finish();
        List<String> expected = twice();
        // Add Call inserts at the selected index, so with row 2 selected the new name lands at
        // position 2 and shifts the rest down.
        expected.add(2, "Zoom");
        assertEquals(expected, Ui.lines(calls));
        ui.start(ui.item("Edit", "Add Call"));
        // An empty name must leave the list as it was.
        Ui.type("");
        ui.finish();
        assertEquals(expected, Ui.lines(calls));
    }

    @Test
    void deleteCallRemovesEveryCopyFromBothLists()
    {
        // Index 9 holds the second copy of the call picked in start(), which also sits in Used
        // Calls, so deleting it empties Used Calls too.
        selectCall(9);
        ui.menu("Edit", "Delete Call");
        List<String> expected = twice();
        // remove(int) drops the entry at index 9, not a matching string.
        expected.remove(9);
        assertEquals(expected, Ui.lines(calls));
        assertEquals(List.of(), Ui.lines(used));
    }

    @Test
    void fixSpellingRenamesEveryCopyInBothLists()
    {
        selectCall(9);
        ui.start(ui.item("Edit", "Fix Spelling"));
        Ui.type("Fixed");
        ui.finish();
        List<String> expected = twice();
        expected.set(9, "Fixed");
        assertEquals(expected, Ui.lines(calls));
        // The picked copy in Used Calls is renamed along with index 9.
        assertEquals(List.of("Fixed"), Ui.lines(used));
    }

    @Test
    void duplicateCallInsertsACopyOfTheSelectedCall()
    {
        selectCall(1);
        ui.menu("Edit", "Duplicate Call");
        List<String> expected = twice();
        // expected.get(1) is read before the insert, so the copy goes in front of the original.
        expected.add(1, expected.get(1));
        assertEquals(expected, Ui.lines(calls));
    }

    @Test
    void changeFontSetsBothLists()
    {
        ui.menu("View", "Change Font", "18");
        assertEquals(18, calls.getFont().getSize());
        assertEquals(18, used.getFont().getSize());
    }

    @Test
    void reloadMovesTheUsedCallsBackAndResetsTheCounts()
    {
        ui.menu("Actions", "Reload");
        List<String> all = new ArrayList<>(c3);
        all.addAll(c3);
        // Reload puts the used call back in no fixed order, so sorted copies are compared; 20 left
        // is the two ten-call copies.
        assertEquals(Ui.sorted(all), Ui.sorted(Ui.lines(calls)));
        assertEquals(List.of(), Ui.lines(used));
        assertEquals("Calls Left: 20", ((sdhelper) panel).numCalls.getText());
        assertEquals("Calls Used: 0", ((sdhelper) panel).numUsed.getText());
    }

    @Test
    void deleteAsksThenClearsUsedAndNewCalls()
    {
        ui.start(ui.item("Actions", "Delete"));
        // With Used Calls holding a call, Delete asks about it first; No to the second question
        // keeps New Calls.
        assertEquals("Clear used calls list?", Ui.answer("Yes"));
        assertEquals("Clear new calls list?", Ui.answer("No"));
        ui.finish();
        assertEquals(List.of(), Ui.lines(used));
        assertEquals(twice(), Ui.lines(calls));
        // Used Calls is now empty, so only the New Calls question is expected this time.
        ui.start(ui.item("Actions", "Delete"));
        assertEquals("Clear new calls list?", Ui.answer("Yes"));
        ui.finish();
        assertEquals(List.of(), Ui.lines(calls));
    }
}
