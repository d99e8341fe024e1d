/*
 * Tests the Sight tab, whose list is loaded from a level and type chosen in combo boxes and driven
 * by buttons rather than menus. set() picks an item in whichever box holds it, and open() chooses
 * level and type and starts the Open button so the chooser and questions can be answered. Each
 * test then checks the list and the count labels through Ui.
 */
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/** The Sight tab. */
class SightTest extends UiTest
{
    sightHelper panel;
    JList calls;
    @TempDir
    Path dir;

    @BeforeEach
    void start()
    {
        panel = (sightHelper) ui.tab("Sight");
        // The Sight panel's first list is the one its actions fill.
        calls = Ui.all(panel, JList.class).get(0);
    }

    /** Chooses the item in the box that holds it. */
    void set(String item)
    {
        // Items are told apart by text only, so every box whose model holds the item gets it
        // selected.
        Ui.onEdt(() -> {
            for (JComboBox box : Ui.all(panel, JComboBox.class))
                if (((DefaultComboBoxModel) box.getModel()).getIndexOf(item) != -1) box.setSelectedItem(item);
        });
    }

    /** Starts Open with the level and type chosen; finish() waits for it. */
    void open(String level, String type)
    {
        set(level);
        set(type);
        // Open is started, not clicked, because it may raise a question or a chooser that must be
        // answered before finish().
        ui.start(Ui.button(panel, "Open"));
    }

    @Test
    void openLoadsTheChosenLevelsDefaultListOrAChosenClassOrDance() throws IOException
    {
        open("C3B", "Default");
        // Nothing is loaded yet, so Default loads c3b.txt without asking.
        ui.finish();
        assertEquals(Ui.read("c3b.txt"), Ui.lines(calls));
        open("C3A", "Default");
        assertEquals("Append to current list?", Ui.answer("Yes"));
        ui.finish();
        // A Yes appends the C3A list after the ten C3B calls, at indices 10 to 19.
        assertEquals(Ui.read("c3a.txt"), Ui.lines(calls).subList(10, 20));

        File dance = Ui.write(dir.resolve("dance"), "Pass Thru", "Slide Thru", "Square Thru");
        Ui.write(dir.resolve("dance.used"), "Zoom");
        open("C4", "Dance");
        Ui.choose(dance, null);
        // No to the append question replaces the list with the dance file.
        Ui.answer("No");
        ui.finish();
        assertEquals(Ui.read(dance.getPath()), Ui.lines(calls));

        open("C4", "Class");
        Ui.choose(dance, null);
        Ui.answer("No");
        // Class asks for a number of calls after the chooser; 2 takes the first two of the three
        // and sets Calls Left to 2.
        Ui.type("2");
        ui.finish();
        assertEquals(List.of("Pass Thru", "Slide Thru"), Ui.lines(calls));
        assertEquals("Calls Left: 2", panel.numCalls.getText());
    }

    @Test
    void pickCallReloadShuffleLinesAndFont()
    {
        List<String> c4 = Ui.read("c4.txt");
        open("C4", "Default");
        ui.finish();
        // Pick Call takes the top call, leaving c4's calls 1 to 9.
        ui.click(Ui.button(panel, "Pick Call"));
        assertEquals(c4.subList(1, 10), Ui.lines(calls));
        assertEquals("Calls Used: 1", panel.numUsed.getText());

        set("Right Only");
        // With Right Only set, a left click changes nothing, while a right click takes the top
        // call rather than the clicked row, dropping c4's call 1.
        Ui.mouse(calls, 3, MouseEvent.BUTTON1, 1);
        assertEquals(c4.subList(1, 10), Ui.lines(calls));
        Ui.mouse(calls, 3, MouseEvent.BUTTON3, 1);
        assertEquals(c4.subList(2, 10), Ui.lines(calls));
        assertEquals("Calls Left: 8", panel.numCalls.getText());

        ui.click(Ui.button(panel, "Reload"));
        // Reload restores all ten calls in an order the test does not fix, so sorted copies are
        // compared.
        assertEquals(Ui.sorted(c4), Ui.sorted(Ui.lines(calls)));
        assertEquals("Calls Used: 0", panel.numUsed.getText());

        open("C4", "Default");
        Ui.answer("No");
        ui.finish();
        // Retried up to five times in case a shuffle reproduces the file's order.
        for (int i = 0; i < 5 && Ui.lines(calls).equals(c4); i++) ui.click(Ui.button(panel, "Shuffle List"));
        assertNotEquals(c4, Ui.lines(calls));

        set("4");
        set("30");
        // The 4 box sets the visible row count and the 30 box the font size.
        assertEquals(4, calls.getVisibleRowCount());
        assertEquals(30, calls.getFont().getSize());
    }

    @Test
    void saveListWritesTheListAndItsUsedCalls()
    {
        List<String> c4 = Ui.read("c4.txt");
        open("C4", "Default");
        ui.finish();
        ui.click(Ui.button(panel, "Pick Call"));
        File out = dir.resolve("sight").toFile();
        ui.start(Ui.button(panel, "Save List"));
        Ui.choose(out, null);
        ui.finish();
        assertEquals(c4.subList(1, 10), Ui.read(out.getPath()));
        // The picked call is written to the .used file beside the list.
        assertEquals(c4.subList(0, 1), Ui.read(out.getPath() + ".used"));

        ui.click(Ui.button(panel, "Reload"));
        // After Reload no call is used, so fresh.used is empty; loading it and picking once must
        // show a used count of 1, counted from zero.
        File fresh = dir.resolve("fresh").toFile();
        ui.start(Ui.button(panel, "Save List"));
        Ui.choose(fresh, null);
        ui.finish();
        open("C4", "Dance");
        Ui.choose(fresh, null);
        Ui.answer("No");
        ui.finish();
        ui.click(Ui.button(panel, "Pick Call"));
        assertEquals("Calls Used: 1", panel.numUsed.getText());
    }
}
