/*
 * Exercises the File menu on level tabs: Open Default, Open Dance, Open Class, Save As and Save.
 * Input files are written to a JUnit temporary directory, each list file paired with one of the
 * same name plus .used holding its Used Calls. The tests answer the dialogs each action raises
 * through Ui.choose, Ui.answer or Ui.type between Ui.start and Ui.finish. Expected lists are built
 * with times(), which repeats a list as many times as the file is loaded.
 */
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The File menu of a level tab. */
class FileTest extends UiTest
{
    @TempDir
    Path dir;

    /**
     * Concatenates n copies of lines in order; times(2, [A, B]) gives [A, B, A, B], and n of 0
     * gives an empty list.
     */
    static List<String> times(int n, List<String> lines)
    {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < n; i++) all.addAll(lines);
        return all;
    }

    @Test
    void openDefaultLoadsEachLevelsListAndAsksBeforeAppending()
    {
        // The first 16 titles are the ten call levels and six concept levels, leaving out Sight;
        // each loads the file named after its title in lower case, such as c3bc.txt for C3BC.
        for (String level : FrameTest.tabs(FrameTest.CALLS, FrameTest.CONCEPTS).subList(0, 16))
        {
            Container panel = ui.tab(level);
            ui.menu("File", "Open Default");
            assertEquals(Ui.read(level.toLowerCase() + ".txt"), Ui.lines(Ui.list(panel, "New Calls")), level);
        }
        JList calls = Ui.list(ui.tab("C4"), "New Calls");
        List<String> c4 = Ui.read("c4.txt");
        // C4 already holds its list from the loop, so Open Default now asks before loading: Yes
        // appends a second copy, Cancel changes nothing and No replaces the list with a single
        // copy.
        ui.start(ui.item("File", "Open Default"));
        assertEquals("Append to current list?", Ui.answer("Yes"));
        ui.finish();
        assertEquals(times(2, c4), Ui.lines(calls));
        ui.start(ui.item("File", "Open Default"));
        Ui.answer("Cancel");
        ui.finish();
        assertEquals(times(2, c4), Ui.lines(calls));
        ui.start(ui.item("File", "Open Default"));
        Ui.answer("No");
        ui.finish();
        assertEquals(c4, Ui.lines(calls));
    }

    @Test
    void openDanceLoadsTheFileAndItsUsedFileTheChosenNumberOfTimes() throws IOException
    {
        File dance = Ui.write(dir.resolve("dance"), "Pass Thru", "Slide Thru", "Square Thru", "Swing Thru");
        Ui.write(dir.resolve("dance.used"), "Recycle", "Zoom");
        // MS is loaded three times and Plus once through the repetition box in the chooser; both
        // the calls and the used file are repeated that many times.
        for (int n : new int[] {3, 1})
        {
            Container panel = ui.tab(n == 3 ? "MS" : "Plus");
            ui.start(ui.item("File", "Open Dance"));
            Ui.choose(dance, "" + n);
            ui.finish();
            assertEquals(times(n, Ui.read(dance.getPath())), Ui.lines(Ui.list(panel, "New Calls")));
            assertEquals(times(n, List.of("Recycle", "Zoom")), Ui.lines(Ui.list(panel, "Used Calls")));
        }
        File lone = Ui.write(dir.resolve("lone"), "Recycle");
        Container panel = ui.tab("A1");
        ui.start(ui.item("File", "Open Dance"));
        // A file with no .used partner still loads its calls after the warning is dismissed.
        Ui.choose(lone, null);
        assertEquals("No Used Call File found", Ui.answer("OK"));
        ui.finish();
        assertEquals(List.of("Recycle"), Ui.lines(Ui.list(panel, "New Calls")));
    }

    @Test
    void openClassLoadsTheNumberOfCallsAskedForRepeated() throws IOException
    {
        File lesson = Ui.write(dir.resolve("class"), "Hinge", "Recycle", "Zoom", "Fold", "Roll");
        Ui.write(dir.resolve("class.used"), "Circulate");
        Container panel = ui.tab("A2");
        ui.start(ui.item("File", "Open Class"));
        // The chooser sets two repetitions and the typed number takes only the first three of the
        // five calls, giving those three twice.
        Ui.choose(lesson, "2");
        Ui.type("3");
        ui.finish();
        assertEquals(times(2, List.of("Hinge", "Recycle", "Zoom")), Ui.lines(Ui.list(panel, "New Calls")));
        assertEquals(times(2, List.of("Circulate")), Ui.lines(Ui.list(panel, "Used Calls")));

        ui.start(ui.item("File", "Open Class"));
        Ui.choose(lesson, null);
        // Cancelling the number prompt leaves both lists exactly as the first load left them.
        assertEquals("Enter Number of Calls", Ui.answer("Cancel"));
        ui.finish();
        assertEquals(times(2, List.of("Hinge", "Recycle", "Zoom")), Ui.lines(Ui.list(panel, "New Calls")));
        assertEquals(times(2, List.of("Circulate")), Ui.lines(Ui.list(panel, "Used Calls")));
    }

    @Test
    void saveAsWritesBothListsAndEnablesSave()
    {
        Container panel = ui.tab("C1");
        ui.menu("File", "Open Default");
        // The picked first default call goes to Used Calls, which Save As writes to the .used file
        // beside the chosen one.
        ui.click(Ui.button(panel, "Pick Call"));
        // Save stays disabled until Save As has given the tab a file.
        assertFalse(ui.item("File", "Save").isEnabled());
        File out = dir.resolve("saved").toFile();
        ui.start(ui.item("File", "Save As"));
        Ui.choose(out, null);
        ui.finish();
        assertEquals(Ui.lines(Ui.list(panel, "New Calls")), Ui.read(out.getPath()));
        assertEquals(Ui.read("c1.txt").subList(0, 1), Ui.read(out.getPath() + ".used"));
        assertTrue(ui.item("File", "Save").isEnabled());
    }

    @Test
    void saveWritesBackToTheOpenedFileButSendsADefaultNameToSaveAs() throws IOException
    {
        File dance = Ui.write(dir.resolve("dance"), "Pass Thru", "Slide Thru", "Square Thru");
        Ui.write(dir.resolve("dance.used"), "Zoom");
        Container panel = ui.tab("C2");
        ui.start(ui.item("File", "Open Dance"));
        Ui.choose(dance, null);
        ui.finish();
        ui.click(Ui.button(panel, "Pick Call"));
        // Save writes straight back to the opened dance: the remaining calls to dance and the
        // picked Pass Thru ahead of the earlier Zoom in dance.used.
        ui.menu("File", "Save");
        assertEquals(List.of("Slide Thru", "Square Thru"), Ui.read(dance.getPath()));
        assertEquals(List.of("Pass Thru", "Zoom"), Ui.read(dance.getPath() + ".used"));

        ui.start(ui.item("File", "Save As"));
        // Saving under c4.txt, a default list's name, makes the next Save ask first, and a Yes
        // sends it to a file chooser instead of writing.
        Ui.choose(dir.resolve("c4.txt").toFile(), null);
        ui.finish();
        File other = dir.resolve("other").toFile();
        ui.start(ui.item("File", "Save"));
        assertEquals("You have chosen a default file name", Ui.answer("Yes"));
        Ui.choose(other, null);
        ui.finish();
        assertEquals(List.of("Slide Thru", "Square Thru"), Ui.read(other.getPath()));

        File fresh = dir.resolve("fresh").toFile();
        // C3 has never had a file, so its Save goes straight to the chooser and writes an empty
        // .used file.
        ui.tab("C3");
        ui.start(ui.item("File", "Save"));
        Ui.choose(fresh, null);
        ui.finish();
        assertEquals(List.of(), Ui.read(fresh.getPath() + ".used"));
    }
}
