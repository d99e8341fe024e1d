/*
 * Drives the application window from a test thread while every Swing call runs on the event
 * dispatch thread. Lookups walk the component tree with all() and read values through get().
 * Actions that may open a modal dialog are started with start() and awaited with finish(), and the
 * dialog helpers poll for the showing dialog, fill or answer it and so unblock the pending action.
 * A test therefore runs start(), then the answers in the order the dialogs appear, then finish().
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/** Drives the real SD Helper window: its menus, buttons and dialogs. */
class Ui
{
    final sdframe frame;
    final JTabbedPane pane;
    /**
     * Set false by start() on the test thread and true by the queued click on the event thread;
     * volatile so the polling in finish() sees the change. It starts true so finish() returns at
     * once when no action is pending.
     */
    private volatile boolean done = true;

    Ui()
    {
        // One-element array so the lambda can hand the frame built on the event thread back to the
        // constructor.
        sdframe[] made = new sdframe[1];
        onEdt(() -> made[0] = new sdframe("SD Helper, ver. 7.18.22"));
        frame = made[0];
        // The first JTabbedPane found anywhere under the content pane.
        pane = all(frame.getContentPane(), JTabbedPane.class).get(0);
    }

    void close()
    {
        // Disposes every window, including dialogs left open by a failed test.
        onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    static void onEdt(Runnable r)
    {
        try
        {
            // Blocks until r has run on the event thread; invokeAndWait throws an Error if called
            // on that thread itself, and anything r throws arrives wrapped and is rethrown as an
            // AssertionError.
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    static <T> T get(Supplier<T> s)
    {
        // A list carries the supplier's result out of the lambda.
        List<T> out = new ArrayList<>();
        onEdt(() -> out.add(s.get()));
        return out.get(0);
    }

    static void waitFor(Supplier<Boolean> condition, String what)
    {
        // Polls every 20 ms and fails after ten seconds; the condition is evaluated through get(),
        // on the event thread.
        long end = System.currentTimeMillis() + 10000;
        while (!get(condition))
        {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    static <T> List<T> all(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        // Depth-first, parent before its children, so the first match is the outermost and
        // earliest in component order; a match that is itself a container is still searched.
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** The menu item at a path such as "File", "Open Default". */
    JMenuItem item(String... path)
    {
        Container menu = frame.getJMenuBar();
        JMenuItem item = null;
        for (String name : path)
        {
            item = null;
            // A JMenu keeps its items in a popup rather than as child components, so
            // getMenuComponents is used below the menu bar.
            Component[] parts = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
            for (Component c : parts)
                if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(name)) item = (JMenuItem) c;
            assertTrue(item != null, "no menu item " + name);
            menu = item;
        }
        return item;
    }

    /** Starts a click that may open dialogs; finish() waits for it to end. */
    void start(AbstractButton b)
    {
        // Cleared before queuing so finish() cannot see an earlier true; a modal dialog the click
        // opens blocks only that queued task, while its own event loop keeps serving onEdt calls
        // from the test.
        done = false;
        // finally marks the action done even when the click throws, so finish() does not wait out
        // its timeout.
        SwingUtilities.invokeLater(() -> { try { b.doClick(); } finally { done = true; } });
    }

    void finish()
    {
        waitFor(() -> done, "the action to end");
    }

    void click(AbstractButton b)
    {
        // For actions that open no dialog; one that does would stay blocked and finish() would
        // time out.
        start(b);
        finish();
    }

    static JButton button(Container panel, String text)
    {
        for (JButton b : all(panel, JButton.class)) if (b.getText().equals(text)) return b;
        throw new AssertionError("no button " + text);
    }

    void menu(String... path)
    {
        click(item(path));
    }

    static JDialog dialog()
    {
        JDialog[] shown = new JDialog[1];
        // If several dialogs are showing, the last one Window.getWindows lists is taken.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) shown[0] = (JDialog) w;
            return shown[0] != null;
        }, "a dialog");
        return shown[0];
    }

    /** The message of the showing JOptionPane, answered with the named button. */
    static String answer(String button)
    {
        JDialog d = dialog();
        JOptionPane op = all(d.getContentPane(), JOptionPane.class).get(0);
        // The message is read before the click closes the dialog.
        String message = String.valueOf(op.getMessage());
        // Every button with the given text is clicked; a name matching none leaves the dialog open
        // and the action unfinished.
        onEdt(() -> { for (AbstractButton b : all(op, AbstractButton.class)) if (b.getText().equals(button)) b.doClick(); });
        return message;
    }

    static void type(String text)
    {
        JDialog d = dialog();
        // The first text field in the dialog, as in a JOptionPane input prompt, then OK.
        onEdt(() -> all(d.getContentPane(), JTextField.class).get(0).setText(text));
        answer("OK");
    }

    /** Chooses a file in the showing file chooser, with the repetition box set when times is given. */
    static void choose(File file, String times)
    {
        JFileChooser fc = all(dialog().getContentPane(), JFileChooser.class).get(0);
        onEdt(() -> {
            // The chooser's accessory is a JComboBox of repetition counts; null leaves it as it
            // is.
            if (times != null) ((JComboBox) fc.getAccessory()).setSelectedItem(times);
            fc.setSelectedFile(file);
            // approveSelection closes the chooser as its approve button would.
            fc.approveSelection();
        });
    }

    /** Selects the tab and gives its panel. */
    Container tab(String title)
    {
        onEdt(() -> pane.setSelectedIndex(pane.indexOfTab(title)));
        // Read back on the event thread, so it gives the panel of the newly selected tab.
        return get(() -> (Container) pane.getSelectedComponent());
    }

    List<String> titles()
    {
        return get(() -> {
            List<String> t = new ArrayList<>();
            for (int i = 0; i < pane.getTabCount(); i++) t.add(pane.getTitleAt(i));
            return t;
        });
    }

    /** The list shown under the titled border, " New Calls " or " Used Calls ". */
    static JList list(Container panel, String title)
    {
        // Matched with contains, so padded border titles match plain names such as New Calls.
        for (JScrollPane sp : all(panel, JScrollPane.class))
            if (sp.getBorder() instanceof TitledBorder && ((TitledBorder) sp.getBorder()).getTitle().contains(title))
                return (JList) sp.getViewport().getView();
        throw new AssertionError("no list " + title);
    }

    static List<String> lines(JList list)
    {
        return get(() -> {
            List<String> l = new ArrayList<>();
            // Each element is cast to String, so the lists are expected to hold only strings.
            for (int i = 0; i < list.getModel().getSize(); i++) l.add((String) list.getModel().getElementAt(i));
            return l;
        });
    }

    static List<String> read(String fileName)
    {
        try
        {
            // Relative names such as c4.txt resolve against the working directory.
            return Files.readAllLines(Path.of(fileName));
        } catch (IOException e)
        {
            throw new AssertionError(e);
        }
    }

    static List<String> sorted(List<String> lines)
    {
        List<String> copy = new ArrayList<>(lines);
        // A null comparator sorts by natural String order.
        copy.sort(null);
        return copy;
    }

    static File write(Path file, String... lines) throws IOException
    {
        return Files.write(file, List.of(lines)).toFile();
    }

    /** Presses and releases the mouse button on row index of the list, as a click counted clicks. */
    static void mouse(Component c, int row, int button, int clicks)
    {
        SwingUtilities.invokeLater(() -> {
            // Two pixels below the row's top so the point falls inside it; the popup-trigger flag
            // is set only for the right button.
            int y = c instanceof JList ? ((JList) c).indexToLocation(row).y + 2 : 2;
            long t = System.currentTimeMillis();
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                c.dispatchEvent(new MouseEvent(c, id, t, 0, 5, y, clicks, button == MouseEvent.BUTTON3, button));
        });
        // Runs after the queued events, so the dispatch has ended, or is waiting on a modal dialog
        // whose own loop ran this empty task.
        onEdt(() -> { });
    }
}
