/*
 * A Swing panel that keeps two lists of call names for one tab: calls still to be used and calls
 * already used. Calls move between the lists through the Pick Call button, a double-click or
 * reload. The flags gotFocus and gotFocus2 record which list last took keyboard focus, and the
 * pick, shuffle and sort actions work on that list. Both flags start false, and the open methods
 * set the new-calls flag. Lists load from text files with one call per line and blank lines
 * skipped, and they save as a main file plus a sibling ".used" file that holds the used list.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is its own listener for list selection, mouse and focus events on both lists and for
 * the Pick Call button. Shuffle and sort use the inner listener classes below, which read the same
 * flags and models.
 */
public class sdhelper extends JPanel implements ListSelectionListener, MouseListener, FocusListener, ActionListener
{
  sdhelper fred;
  sdframe fred2;
  ButtonTabComponent fred3;

  private static final long serialVersionUID = 1L;
  /**
   * Left list of calls not yet used; picking moves an entry from its model to the head of
   * listModel2.
   */
  private final JList list;
  /**
   * Right list of used calls, newest first, because each pick inserts at index 0.
   */
  private final JList list2;
  private final DefaultListModel listModel;
  private final DefaultListModel listModel2;
  private final JButton shuffleButton;
  private final JButton selectButton;
  private final JButton reSortButton;
  private final JPanel buttonPanel2;
  private final JPanel listPanel;
  JLabel numCalls;
  JLabel numUsed;
  JLabel levelLabel;
  /**
   * Upper limit on lines read by openClass, parsed from numStr; it is only meaningful during that
   * call.
   */
  private int num;
  /**
   * Name of this tab's default list file, opened by openDefault relative to the working directory.
   */
  private final String tab;
  private String numStr;
  /**
   * gotFocus marks the new-calls list and gotFocus2 the used list as the last one focused. The
   * code keeps at most one of them true, so the buttons still know their target after focus moves
   * to a button.
   */
  boolean gotFocus;
  boolean gotFocus2;
  private final TitledBorder titledBorder;
  private final TitledBorder titledBorder2;
  /**
   * File that save() writes to without asking; saveAs and some openDance paths set it, and it is
   * null until then.
   */
  private File theFileName;
  /**
   * Read only by openDance: when appending, the chosen file becomes theFileName only while this
   * flag is false.
   */
  private boolean fileEnabler;
  /**
   * Extra copies appended after loading, taken from the combo box index, so the shown choice "1"
   * means no extra copy. theListCount drives the new list and theListCount2 the used list.
   */
  private int theListCount;
  private int theListCount2;
  
  private static int CHAR_DELTA = 1000;
  private String m_key;
  private long m_time;
  
  public sdhelper(int tabValue)
  {
    super(new BorderLayout());
 
    // Each channel stays in 0..254. For tabValue 1, (125+125%255)%255 = 250, (50+150)%255 = 200
    // and (75+75)%255 = 150, which gives (250,200,150). Tab 0 gives (125,50,75).
    Color theColor = new Color((125+125*tabValue%255)%255, (50+150*tabValue%255)%255, (75+75*tabValue%255)%255);

    String[] tabs = 
    {
        "c4.txt", "c3.txt", "c3b.txt", "c3a.txt", "c2.txt", "c1.txt", "a2.txt", "a1.txt", "plus.txt", "ms.txt", "c4c.txt", "c3c.txt", "c3bc.txt", "c3ac.txt", "c2c.txt", "c1c.txt", "nothing"
    };
 
    // tabValue must be 0..16, or the array lookup throws; index 16 maps to "nothing".
    tab = tabs[tabValue];
    
    listModel = new DefaultListModel<>();
    listModel2 = new DefaultListModel<>();

    list2 = new JList<>(listModel2);
    list2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list2.addListSelectionListener(this);
    list2.setSelectedIndex(0);
    list2.setVisibleRowCount(10);
    JScrollPane listScrollPane2 = new JScrollPane(list2);
    titledBorder2 = BorderFactory.createTitledBorder(" Used Calls ");
    listScrollPane2.setBorder(titledBorder2);

    list = new JList<>(listModel);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setSelectedIndex(0);
    list.addListSelectionListener(this);
    list.setVisibleRowCount(10);
    JScrollPane listScrollPane = new JScrollPane(list);
    titledBorder = BorderFactory.createTitledBorder(" New Calls ");
    listScrollPane.setBorder(titledBorder);

    shuffleButton = new JButton("Shuffle List");
    reSortButton = new JButton("Sort List");
    selectButton = new JButton("Pick Call");
    
    buttonPanel2 = new JPanel();
    buttonPanel2.setBackground(theColor);
    
    listPanel = new JPanel();
    listPanel.setBackground(theColor);
    listPanel.setPreferredSize(new Dimension(510, 200));
    
    // SpringLayout pins the split pane's west and north edges to the panel. The east and south
    // offsets are read from the panel size at construction time.
    SpringLayout layout = new SpringLayout();
    listPanel.setLayout(layout);
    
    numCalls = new JLabel("        ");
    numUsed = new JLabel("        ");

    // Create a button to select a call
    selectButton.setActionCommand("Pick Call");
    // The three buttons stay disabled until an open method loads a list and enables them.
    selectButton.setEnabled(false);
    selectButton.addActionListener(this);
    
    // Create a button to randomize the calls in the list
    shuffleButton.setActionCommand("Shuffle List");
    shuffleButton.setEnabled(false);
    shuffleButton.addActionListener(new ShuffleListener());
    
    // Create a button to resort the calls in the list
    reSortButton.setActionCommand("Sort List");
    reSortButton.setEnabled(false);
    reSortButton.addActionListener(new reSortListener());
    
    buttonPanel2.add(selectButton);
    buttonPanel2.add(numCalls);
    buttonPanel2.add(shuffleButton);
    buttonPanel2.add(numUsed);
    buttonPanel2.add(reSortButton);
    
    // New calls go on the left and used calls on the right, with the divider 245 pixels in.
    // One-touch arrows let either side take the full width.
    JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listScrollPane, listScrollPane2);
    sp.setOneTouchExpandable(true);
    sp.setDividerLocation(245);
    listPanel.add(sp);
    layout.putConstraint(SpringLayout.WEST, sp, 5, SpringLayout.WEST, listPanel);
    layout.putConstraint(SpringLayout.NORTH, sp, 0, SpringLayout.NORTH, listPanel);
    layout.putConstraint(SpringLayout.EAST, sp, listPanel.getWidth() - 5, SpringLayout.EAST, listPanel);
    layout.putConstraint(SpringLayout.SOUTH, sp, listPanel.getHeight(), SpringLayout.SOUTH, listPanel);
    
    add(listPanel, BorderLayout.CENTER);
    add(buttonPanel2, BorderLayout.SOUTH);
    // Focus listeners keep the gotFocus flags current; mouse listeners handle double-click moves
    // and right-click counts.
    list.addFocusListener(this);
    list2.addFocusListener(this);
    list.addMouseListener(this);
    list2.addMouseListener(this);
  } 

  /**
   * Runs the Pick Call action on whichever list the flags name. From the new list, it copies the
   * call to the system clipboard and moves it to the top of the used list. From the used list, it
   * moves the call back to the top of the new list, which acts as an undo. In both cases it
   * refreshes the two count labels.
   */
  public void select()
  {
    if(gotFocus && !list.isSelectionEmpty())
    {
        int index;
        index = list.getSelectedIndex();
        // The call text goes to the system clipboard with no owner, so it can be pasted elsewhere
        // right after picking.
        String call = (String) list.getSelectedValue();
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection selection = new StringSelection(call);
        clipboard.setContents(selection, null);
        // The element is read and added to the used list before it is removed, because the removal
        // shifts later entries into this index.
        listModel2.add(0, listModel.get(index));
        listModel.remove(index);
        int size = listModel.getSize();
        int size2 = listModel2.getSize();
        selectButton.setEnabled(true);
        numCalls.setText("Calls Left: " + size);
        numUsed.setText("Calls Used: " + size2);
        // Once the last new call is picked, Pick Call is disabled; otherwise selection and focus
        // return to the top of the new list for the next pick.
        if (size == 0)
        {
          selectButton.setEnabled(false);
        }
        else
        {
            // Clamps index when the removed entry was last, e.g. 4 entries, picking index 3 leaves
            // size 3, so index becomes 2.
            if(index == listModel.getSize())
            {
                --index;
            }
            list.grabFocus();
            list.setSelectedIndex(0);
            list.ensureIndexIsVisible(0);
            gotFocus = true;
        }
    } 
    else if(gotFocus2 && !list2.isSelectionEmpty())
    {
        // An index above the model size makes the method return without changing either list.
        int index = list2.getSelectedIndex();
        if (index >  listModel2.getSize())
          return;
        // A used call returns to the head of the new list, so the next pick from the top would
        // take it again.
        listModel.add(0, listModel2.get(index));
        listModel2.remove(index);
        int size = listModel.getSize();
        int size2 = listModel2.getSize();
        selectButton.setEnabled(true);
        numCalls.setText("Calls Left: " + size);
        numUsed.setText("Calls Used: " + size2);
        if (size == 0)
        {
          gotFocus = true;
          gotFocus2 = false;
          list.setSelectedIndex(0);
        } 
        else
        {
          // Keeps the used-list selection in range: with 3 used calls, moving index 2 back leaves
          // 2 entries, and the selection drops to index 1.
          if (index == listModel2.getSize())
          {
            --index;
          }
          // Focus is passed on from the used list, and the flags are set by hand so that the next
          // action targets the new list.
          list2.transferFocus();
          list2.setSelectedIndex(index);
          list2.ensureIndexIsVisible(index);
          gotFocus2 = false;
          gotFocus = true;
        }      
    }
  }
  
    @Override
    public void mousePressed(MouseEvent e)
    {
        // A right-button press (BUTTON3) on the focused list shows, through countCall, how often
        // the selected call appears in each list; other buttons do nothing here.
        if (list.hasFocus() && !list.isSelectionEmpty())
        {
            String call = (String) list.getSelectedValue();
            if(e.getButton() == MouseEvent.BUTTON3)
            {
                countCall(call);
            }
        }
        else if (list2.hasFocus() && !list2.isSelectionEmpty())
        {
            String call = (String) list2.getSelectedValue();
            if(e.getButton() == MouseEvent.BUTTON3)
            {
                countCall(call);
            }
        }
    }
    
    @Override 
    public void mouseReleased(MouseEvent e) {}    
    @Override 
    public void mouseEntered(MouseEvent e) {}
    @Override 
    public void mouseExited(MouseEvent e) {}

    @Override
    public void mouseClicked(MouseEvent e)
    {
        // A double-click does the same move as select(), but it decides the list by which one has
        // focus at that moment rather than by the flags.
        if (e.getClickCount() == 2)
        {   
            // Moving from the new list sets no flags, because that list keeps focus and gotFocus
            // is already true from focusGained.
            if (list.hasFocus() && !list.isSelectionEmpty())
            {
                int index = list.getSelectedIndex();
                String call = (String) list.getSelectedValue();
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                StringSelection selection = new StringSelection(call);
                clipboard.setContents(selection, null);
                listModel2.add(0, listModel.get(index));
                listModel.remove(index);
                int size = listModel.getSize();
                int size2 = listModel2.getSize();
                selectButton.setEnabled(true);
                numCalls.setText("Calls Left: " + size);
                numUsed.setText("Calls Used: " + size2);
                if (size != 0)
                {
                  if (index == listModel.getSize())
                  {
                    --index;

                  }
                  list.setSelectedIndex(0);
                  list.ensureIndexIsVisible(0);
                }
            }
            // Moving a used call back sets the flags toward the new list, matching select(), even
            // though focus stays on the used list.
            if (list2.hasFocus() && !list2.isSelectionEmpty())
            {
                int index = list2.getSelectedIndex();
                listModel.add(0, listModel2.get(index));
                listModel2.remove(index);
                int size = listModel.getSize();
                int size2 = listModel2.getSize();
                selectButton.setEnabled(true);
                numCalls.setText("Calls Left: " + size);
                numUsed.setText("Calls Used: " + size2);
                if (size != 0)
                {
                  if (index == listModel2.getSize())
                    --index;
                  list2.setSelectedIndex(index);
                  list2.ensureIndexIsVisible(index);
                }
                gotFocus2 = false;
                gotFocus = true;
            }
        }
    }
    
    @Override
    public void focusGained(FocusEvent e)
    {
        // The two flags are always set as a pair, so one list's flag clears when the other gains
        // focus. focusLost leaves them alone, so the last focused list stays the target while a
        // button holds focus.
        if (e.getComponent() == list2)
        {
            gotFocus = false;  
            gotFocus2 = true;
        }
        if (e.getComponent() == list)
        {
            gotFocus2 = false;  
            gotFocus = true;
        }
    }
    
    @Override
    public void focusLost(FocusEvent e) {}
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Only Pick Call is routed here; shuffle and sort have their own listeners.
        if (e.getSource() == selectButton)
        {
            select();
        }
    }
  
  /**
   * Shuffles the model of the flagged list in place. Each position x is swapped with a random
   * position from 0 to size-1; for size 3, x=0 and rand=2 swap the first and last calls. An empty
   * list does nothing.
   */
  class ShuffleListener implements ActionListener 
  {
     public void actionPerformed(ActionEvent e)
     {
        if (gotFocus)
        {
            int size = listModel.getSize();
            Object temp;
            for(int x = 0;x < size;x++)
            {
            // Math.random() is below 1.0, so rand stays in 0..size-1 and never reaches size.
            int rand = (int)(Math.random()*size);
            //swap the values of x and rand in the list;
            temp = listModel.get(x);
            listModel.setElementAt(listModel.getElementAt(rand), x);
            listModel.setElementAt(temp, rand);
            }
        }
        if (gotFocus2)
        {
            int size = listModel2.getSize();
            Object temp;
            for(int x = 0;x < size;x++)
            {
            int rand = (int)(Math.random()*size);
            //swap the values of x and rand in the list;
            temp = listModel2.get(x);
            listModel2.setElementAt(listModel2.getElementAt(rand), x);
            listModel2.setElementAt(temp, rand);
            }
        }
     }
  }
  
  /**
   * Sorts the flagged list by copying its entries into an ArrayList, sorting, and writing them
   * back by index, so the list size does not change.
   */
  class reSortListener implements ActionListener
  {
     public void actionPerformed(ActionEvent e)
     {
        ArrayList calls = new ArrayList();
        if (gotFocus2)
        {
            int size = listModel2.getSize();
            for(int x = 0;x < size;x++)
            {
             calls.add(listModel2.getElementAt(x));
            }
            // The natural String order is case-sensitive, so names starting with capitals sort
            // before lowercase ones.
            Collections.sort(calls);
            for(int x = 0;x < size;x++)
            {
            listModel2.setElementAt(calls.get(x), x);
            }
        }
        if (gotFocus)
        {
            int size = listModel.getSize();
            for(int x = 0;x < size;x++)
            {
             calls.add(listModel.getElementAt(x));
            }
            Collections.sort(calls);
            for(int x = 0;x < size;x++)
            {
            listModel.setElementAt(calls.get(x), x);
            }

        }
     }
  }  
  
  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    // Intermediate events during a drag are ignored. Pick Call is enabled whenever either list has
    // any selection, even one that is not the flagged list.
    if (e.getValueIsAdjusting() == false) 
    {
      if (list.getSelectedIndex() == -1 && list2.getSelectedIndex() == -1)
      {
        // No selection, disable the pick button.
        selectButton.setEnabled(false);
      }
      else
      {
        // Selection, enable the pick button.
        selectButton.setEnabled(true);
      }
    }
  }

  /**
   * Same in-place random swap as ShuffleListener, limited to the new-calls list, and it does
   * nothing unless gotFocus is true; reload calls it.
   */
  public void shuffle()
  {
        if (gotFocus)
        {
            int size = listModel.getSize();
            Object temp;
            for(int x = 0;x < size;x++)
            {
            int rand = (int)(Math.random()*size);
            //swap the values of x and rand in the list;
            temp = listModel.get(x);
            listModel.setElementAt(listModel.getElementAt(rand), x);
            listModel.setElementAt(temp, rand);
            }
        }
  }
  
  /**
   * Builds one tab per default list file, index 0..15, in the same order as the constructor's file
   * array, plus a final Sight tab. The caller places the returned pane in a window.
   */
  public static JTabbedPane createAndShowGUI()
  { 
    JTabbedPane tp = new JTabbedPane();
    tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    tp.addTab("C4", new sdhelper(0));
    tp.addTab("C3", new sdhelper(1));
    tp.addTab("C3B", new sdhelper(2));
    tp.addTab("C3A", new sdhelper(3));
    tp.addTab("C2", new sdhelper(4));
    tp.addTab("C1", new sdhelper(5));
    tp.addTab("A2", new sdhelper(6));
    tp.addTab("A1", new sdhelper(7));
    tp.addTab("Plus", new sdhelper(8));
    tp.addTab("MS", new sdhelper(9));
    tp.addTab("C4C", new sdhelper(10));
    tp.addTab("C3C", new sdhelper(11));
    tp.addTab("C3BC", new sdhelper(12));
    tp.addTab("C3AC", new sdhelper(13));
    tp.addTab("C2C", new sdhelper(14));
    tp.addTab("C1C", new sdhelper(15));
    tp.addTab("Sight", new sightHelper(16));
    // The loop stops one short of the tab count, so all tabs but the last (Sight) get a
    // ButtonTabComponent header.
    for (int i = 0; i < tp.getTabCount() - 1; i++) 
    {
        tp.setTabComponentAt(i, new ButtonTabComponent(tp));
    }
    return tp;
  }
    
  /**
   * Loads this tab's default file into the new list, then always resets the labels, enables the
   * buttons and targets the new list, even after an error dialog.
   */
  public void openDefault()
  {
    String line;
    // sure starts at 0, the value of JOptionPane.YES_OPTION. With an empty new list there is no
    // prompt, so the used list is kept and its size is shown, as on an append.
    int sure = 0;

    File fileName;
    // A relative name, so the file is looked up in the current working directory.
    fileName = new File(tab);
    if (fileName != null && !fileName.getName().equals(""))
    {
      try
      {
        FileReader fr = new FileReader(fileName);
        try (BufferedReader inFile = new BufferedReader(fr)) 
        {
            // The first line is read before the prompt, so an empty file leaves line null, and the
            // do-while below adds nothing.
            line = inFile.readLine();
            if (!listModel.isEmpty())
            {
                // YES appends and clears fileEnabler; NO empties the new list and leaves
                // fileEnabler unchanged. A closed dialog gives CLOSED_OPTION, which does both: it
                // empties the list and clears the flag. CANCEL leaves everything as it was.
                sure = JOptionPane.showConfirmDialog(null,"Append to current list?");
                if (sure == JOptionPane.CANCEL_OPTION)
                {
                    return;
                }
                if (sure != JOptionPane.YES_OPTION)
                {
                    listModel.removeAllElements();
                }
                if (sure != JOptionPane.NO_OPTION)
                {
                    setFileEnabler(false);
                }
            }
            // Any answer but YES also empties the used list, so a replaced list starts with no
            // used calls.
            if (!listModel2.isEmpty() && sure != JOptionPane.YES_OPTION)
            {
                listModel2.removeAllElements();
            }
            // Lines that are blank after trimming are skipped; other lines are added untrimmed.
            do
            {
                if (line != null && !line.trim().isEmpty())
                {
                  listModel.addElement(line);
                }
                line = inFile.readLine();
            } while (line != null);
        }
      }
      catch (FileNotFoundException exception)
      {
        JOptionPane.showMessageDialog(this, "File Not Found", "Error", JOptionPane.ERROR_MESSAGE);
      }
      catch (IOException exception)
      {
        JOptionPane.showMessageDialog(this, "Error Opening File", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
    else
    {
      JOptionPane.showMessageDialog(this, "Invalid File Name", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }
    // The labels and buttons are refreshed even when the file could not be read.
    list.setSelectedIndex(0);
    numCalls.setText("Calls Left: " + listModel.getSize());
    if (sure != JOptionPane.YES_OPTION)
    {
      numUsed.setText("Calls Used: 0");
    }
    else
    {
      numUsed.setText("Calls Used: " + listModel2.getSize());
    }
    selectButton.setEnabled(true);
    shuffleButton.setEnabled(true);
    reSortButton.setEnabled(true);
    gotFocus = true;
    gotFocus2 = false;
    if (fileName == null || fileName.getName().equals(""))
    {
      JOptionPane.showMessageDialog(this, "Default File Not Found", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }
  }
    
  /**
   * Lets the user choose a dance file and a repeat count, appends the file's calls to the new
   * list, then loads path + ".used" into the used list. The new part of each list is then repeated
   * the chosen number of times. The method ends with the same label, button and flag reset as
   * openDefault.
   */
  public void openDance()
  {
    String line;
    int sure = 0;
    String[] theNames = {"1", "2", "3", "4", "5", "6", "7", "8"};
    // The chooser accessory offers 1 to 8 repeats; index 0 ("1") means the file's calls appear
    // once.
    JComboBox theComboBox = new JComboBox(theNames);
    theListCount = 0;
    theListCount2 = 0;
    int theCounter = 0;
    int theCounter2 = 0;
 
    JFileChooser fileChooser = new JFileChooser("C:\\sdhelper");
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setAccessory(theComboBox);
    // Runs on each item change in the combo box; if the user never touches it, both counts stay 0
    // from the reset above.
    theComboBox.addItemListener(event -> {
        theListCount = theComboBox.getSelectedIndex();
        theListCount2 = theComboBox.getSelectedIndex();
    });
    int result = fileChooser.showOpenDialog(this);
    if (result == JFileChooser.CANCEL_OPTION)
    {
      return;
    }
    File fileName = fileChooser.getSelectedFile();
    
    // When both lists are empty before loading, the chosen file becomes the save target before any
    // prompt.
    if (listModel.isEmpty() && listModel2.isEmpty())
    {
        theFileName = fileName;
        setFileEnabler(true);
    }
    if (fileName != null && !fileName.getName().equals(""))
    {
      try
      {
        FileReader fr = new FileReader(fileName);
        try (BufferedReader inFile = new BufferedReader(fr)) 
        {
            line = inFile.readLine();
            if (!listModel.isEmpty())
            {
                // CANCEL returns before any change. NO replaces the new list and adopts the file
                // as save target. YES appends and adopts it only if fileEnabler was false. The
                // used list is emptied on any answer but YES.
                sure = JOptionPane.showConfirmDialog(null,"Append to current list?");
                if (sure == JOptionPane.CANCEL_OPTION)
                {
                    inFile.close();
                    return;
                }
                if (sure == JOptionPane.NO_OPTION)
                {
                    listModel.removeAllElements();
                    theFileName = fileName;
                    setFileEnabler(true);                  
                }
                if (sure == JOptionPane.YES_OPTION && getFileEnabler() == false)
                {
                    theFileName = fileName;
                    setFileEnabler(true);
                }
            }
            if (!listModel2.isEmpty() && sure != JOptionPane.YES_OPTION)
            {
                listModel2.removeAllElements();
         
            }
            do
            {
                if (line != null && !line.trim().isEmpty())
                {
                    listModel.addElement(line);
                    // theCounter counts only the non-blank lines read from this file, so the
                    // repeat loop copies just this file's calls.
                    ++theCounter;
                }
                line = inFile.readLine();
            } while (line != null);
        }
        // process dance sequence for number of repetitions
        int listSize = listModel.getSize();
        // listSize is fixed before the loop, so every pass copies the same tail. With 4 existing
        // calls and a 3-call file, listSize is 7; choosing "3" runs two passes over indexes 4..6,
        // ending with 13 entries.
        while(theListCount-- > 0)
        {
            for (int i = listSize - theCounter; i < listSize; i++)
            {
                listModel.addElement(listModel.getElementAt(i));
            }
        }
      }
      catch (FileNotFoundException exception)
      {
        JOptionPane.showMessageDialog(this, "File Not Found", "Error", JOptionPane.ERROR_MESSAGE);
      }
      catch (IOException exception)
      {
        JOptionPane.showMessageDialog(this, "Error Opening File", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
    else
    {
      JOptionPane.showMessageDialog(this, "Invalid File Name", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }

    // The used list is loaded from the same path plus ".used", e.g. dance.txt.used.
    String usedFileNameString = fileName.getPath() + ".used";
    File usedFileName = new File(usedFileNameString);
    // File.length() is 0 for a file that does not exist, so a missing or empty used file gives the
    // "No Used Call File found" message instead of a read.
    if (usedFileName != null && !fileName.getName().equals("") && usedFileName.length() != 0)
    {
      try
      {
        FileReader fr = new FileReader(usedFileName);
        try (BufferedReader inFile = new BufferedReader(fr))
        {
            line = inFile.readLine();

            do
            {
                // line is not null-checked, because the first read of a file with non-zero length
                // returns at least one line, and later reads are guarded by the while test.
                if (!line.trim().isEmpty())
                {
                  listModel2.addElement(line);
                  ++theCounter2;
                }
                line = inFile.readLine();
            } while (line != null);
        }
        int listSize2 = listModel2.getSize();
        // Same tail repeat as for the new list, using theCounter2, the count of used calls read
        // from the file.
        while(theListCount2-- > 0)
        {
            for (int i = listSize2 - theCounter2; i < listSize2; i++)
            {
                listModel2.addElement(listModel2.getElementAt(i));
            }
        }
      }
      catch (FileNotFoundException exception)
      {
        JOptionPane.showMessageDialog(this, "Used Call File Not Found", "Error", JOptionPane.ERROR_MESSAGE);
      }
      catch (IOException exception)
      {
        JOptionPane.showMessageDialog(this, "Error Opening File", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
    else
    {
      JOptionPane.showMessageDialog(this, "No Used Call File found", "No Used Call File Found", JOptionPane.ERROR_MESSAGE);
    }

    list.setSelectedIndex(0);
    numCalls.setText("Calls Left: " + listModel.getSize());
    // The used count comes from the model, which can include entries kept from before the load.
    if (listModel2.isEmpty())
    {
      numUsed.setText("Calls Used: 0");
    }
    else
    {
      numUsed.setText("Calls Used: " + listModel2.getSize());
    }

    selectButton.setEnabled(true);
    shuffleButton.setEnabled(true);
    reSortButton.setEnabled(true);
    gotFocus = true;
    gotFocus2 = false;
  }
 
  /**
   * Like openDance, but it first asks how many lines of the file to read. When repeating, it
   * copies the whole list, not just the lines it just read. Its append prompt handles fileEnabler
   * like openDefault's and never sets theFileName.
   */
  public void openClass()
  {
    String line;
    int sure = 0;
    String[] theNames = {"1", "2", "3", "4", "5", "6", "7", "8"};
    JComboBox theComboBox = new JComboBox(theNames);
    theListCount = 0;
    theListCount2 = 0;
 
    JFileChooser fileChooser = new JFileChooser("C:\\sdhelper");
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setAccessory(theComboBox);
    theComboBox.addItemListener(event -> {
        theListCount = theComboBox.getSelectedIndex();
        theListCount2 = theComboBox.getSelectedIndex();
    });
    int result = fileChooser.showOpenDialog(this);
    if (result == JFileChooser.CANCEL_OPTION)
    {
      return;
    }
    File fileName = fileChooser.getSelectedFile();
    
    if (fileName != null && !fileName.getName().equals(""))
    { 
      try
      {
        FileReader fr = new FileReader(fileName);
        try (BufferedReader inFile = new BufferedReader(fr))
        {
            line = inFile.readLine();
            // The file is already open here; the count prompt comes before the append prompt, so a
            // bad count changes neither list.
            numStr = JOptionPane.showInputDialog("Enter Number of Calls");
            // A cancelled prompt returns null, and Integer.parseInt throws NumberFormatException
            // on null and non-numeric text alike; both are caught below.
            num = Integer.parseInt(numStr);
            if (!listModel.isEmpty())
            {
                sure = JOptionPane.showConfirmDialog(null,"Append to current list?");
                if (sure == JOptionPane.CANCEL_OPTION)
                {
                    inFile.close();
                    return;
                }
                if (sure != JOptionPane.YES_OPTION)
                {
                    listModel.removeAllElements();
                }
                if (sure != JOptionPane.NO_OPTION)
                {
                    setFileEnabler(false);
                }
            }
            if (!listModel2.isEmpty() && sure != JOptionPane.YES_OPTION)
            {
                listModel2.removeAllElements();
            }
            int counter = 1;
            do
            {
                if (line != null && !line.trim().isEmpty())
                {
                    listModel.addElement(line);
                }
                line = inFile.readLine();
                ++counter;
            } while ((line != null) && counter <= num);
        }
        // repeat the class list for the chosen number of repetitions
        int listSize = listModel.getSize();
        // Repeats the entire new list, including calls kept from an append. With 5 entries and the
        // choice "2", the list grows to 10.
        while(theListCount-- > 0)
        {
            for (int i = 0; i < listSize; i++)
            {
                listModel.addElement(listModel.getElementAt(i));
            }
        }
      }
      catch (FileNotFoundException exception)
      {
        JOptionPane.showMessageDialog(this, "File Not Found", "Error", JOptionPane.ERROR_MESSAGE);
      }
      catch (IOException exception)
      {
        JOptionPane.showMessageDialog(this, "Error Opening File", "Error", JOptionPane.ERROR_MESSAGE);
      }
      catch (NumberFormatException exception)
      {
        // A bad count returns at once. The try-with-resources block has already closed the reader,
        // and the labels and used list are left untouched.
        return;
      }
    }
    else
    {
      JOptionPane.showMessageDialog(this, "Invalid File Name", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }

    String usedFileNameString = fileName.getPath() + ".used";
    File usedFileName = new File(usedFileNameString);
    if (usedFileName != null && !fileName.getName().equals("") && usedFileName.length() != 0)
    {
      try
      {
        FileReader fr = new FileReader(usedFileName);
        try (BufferedReader inFile = new BufferedReader(fr))
        {
            line = inFile.readLine();

            do
            {
                if (!line.trim().isEmpty())
                {
                  listModel2.addElement(line);
                }
                line = inFile.readLine();
            } while (line != null);
        }
        int listSize2 = listModel2.getSize();
        while(theListCount2-- > 0)
        {
            for (int i = 0; i < listSize2; i++)
            {
                listModel2.addElement(listModel2.getElementAt(i));
            }
        }
      }
      catch (FileNotFoundException exception)
      {
        JOptionPane.showMessageDialog(this, "Used Call File Not Found", "Error", JOptionPane.ERROR_MESSAGE);
      }
      catch (IOException exception)
      {
        JOptionPane.showMessageDialog(this, "Error Opening File", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
    else
    {
      JOptionPane.showMessageDialog(this, "No Used Call File found", "No Used Call File Found", JOptionPane.ERROR_MESSAGE);
    }

    list.setSelectedIndex(0);
    numCalls.setText("Calls Left: " + listModel.getSize());
    if (listModel2.isEmpty())
    {
      numUsed.setText("Calls Used: 0");
    }
    else
    {
      numUsed.setText("Calls Used: " + listModel2.getSize());
    }
    selectButton.setEnabled(true);
    shuffleButton.setEnabled(true);
    reSortButton.setEnabled(true);
    gotFocus = true;
    gotFocus2 = false;
  }  

    /**
     * A null family name gives Font's default family, in bold, applied to both lists at the given
     * point size.
     */
    public void changeFont(int fontSize)
    {
        Font newFont = new Font(null, Font.BOLD, fontSize);
        list.setFont(newFont);
        list2.setFont(newFont);
    }
    
    /**
     * Deletes every copy of the selected new call's text from both lists, not just the selected
     * row.
     */
    public void deleteSelectedCall()
    {
        if (!list.isSelectionEmpty())
        {
            String call = (String) list.getSelectedValue();
            deleteCall(call);
        } 
    }
      
    /**
     * Removes each entry equal to theString from both lists, then resets the labels, selections
     * and flags toward the new list.
     */
    public void deleteCall(String theString)
    {
        int theInt = 0;
        int theInt2 = 0;
        // The index advances only when nothing was removed, because removal shifts the next
        // element into the same slot. For [A,B,A] and A, index 0 removes to [B,A]; B moves it to
        // 1, which removes to [B], and the loop ends at size 1.
        while (theInt != listModel.size())
        {
            if (listModel.getElementAt(theInt).equals(theString))
            {
                listModel.remove(theInt);
                listModel.trimToSize();
            } else
            {
                // A null entry would throw here; every entry added in the shown code is a non-null
                // String.
                theInt++;
            }
        }
        while (theInt2 != listModel2.size())
        {
            if (listModel2.getElementAt(theInt2).equals(theString))
            {
                listModel2.remove(theInt2);
                listModel2.trimToSize();
            } else
            {
                theInt2++;
            }
        }
        int size = listModel.getSize();
        int size2 = listModel2.getSize();

        selectButton.setEnabled(true);
        numCalls.setText("Calls Left: " + size);
        list.setSelectedIndex(0);
        list.ensureIndexIsVisible(0);
        numUsed.setText("Calls Used: " + size2);
        list2.setSelectedIndex(0);
        list2.ensureIndexIsVisible(0);
        gotFocus2 = false;
        gotFocus = true;          
    }
    
    /**
     * Asks for a new spelling of the selected new call, pre-filled with the current text. A
     * cancelled prompt returns null, and it and an empty answer change nothing.
     */
    public void fixSelectedSpelling()
    {
        if (!list.isSelectionEmpty())
        {
            String currentCall = (String) list.getSelectedValue();
            String theMessage = JOptionPane.showInputDialog("Enter the correct spelling", currentCall);
            if (theMessage != null && !theMessage.isEmpty())
            {
               correctSpelling(currentCall, theMessage);
            }
        }
    }

    /**
     * Replaces every exact match in both lists in place, so the sizes and order do not change; the
     * labels are refreshed anyway.
     */
    public void correctSpelling(String theString, String theNewSpelling)
    {
        int theInt = 0;
        int theInt2 = 0;
        while (theInt != listModel.size())
        {
            if (listModel.getElementAt(theInt).equals(theString))
            {
                listModel.set(theInt, theNewSpelling);
            }
            theInt++;
        }
        while (theInt2 != listModel2.size())
        {
            if (listModel2.getElementAt(theInt2).equals(theString))
            {
                listModel2.set(theInt2, theNewSpelling);
            }
            theInt2++;
        }
        int size = listModel.getSize();
        int size2 = listModel2.getSize();

        selectButton.setEnabled(true);
        numCalls.setText("Calls Left: " + size);
        numUsed.setText("Calls Used: " + size2);
        list.setSelectedIndex(0);
        list.ensureIndexIsVisible(0);
        list2.setSelectedIndex(0);
        list2.ensureIndexIsVisible(0);
        gotFocus2 = false;
        gotFocus = true;
    }
    
    /**
     * Inserts a second copy at the selected index, so the two copies sit next to each other; the
     * counts are not refreshed.
     */
    public void duplicateSelectedCall()
    {
        if (!list.isSelectionEmpty())
        {
            String call = (String) list.getSelectedValue();        
            int index = list.getSelectedIndex();
            listModel.add(index, call);
        }
    }
    /**
     * Inserts a typed call above the selected row, or at the top when there is no selection (index
     * -1). The index is also printed to standard output.
     */
    public void addCall()
    {
        String name = JOptionPane.showInputDialog("Call name");
        int index = list.getSelectedIndex();
        System.out.println(index);
        if (name == null || name.isEmpty())
        {
            return;
        }
        if (index >= 0)
            listModel.add(index, name);
        else
            listModel.add(0, name);
        
    }
    
    /**
     * Returns every used call to the new list and zeroes the used count, so the list can be run
     * again from the start.
     */
    public void reload()
    {
        while(!listModel2.isEmpty())
        {
            // Each move takes the newest used call and pushes it onto the head. Used [C,B,A] with
            // new [D] becomes [C,D], then [B,C,D], then [A,B,C,D], which restores the order in
            // which they were picked.
            listModel.add(0, listModel2.get(0));
            listModel2.remove(0);
        }
        // zero the calls used
        numCalls.setText("Calls Left: " + listModel.getSize());
        numUsed.setText("Calls Used: " + 0);
        list.hasFocus();
        // shuffle() acts only when gotFocus is true, so the reloaded list is shuffled only if the
        // new list was the last target.
        shuffle();
        list.setSelectedIndex(0);
        selectButton.setEnabled(true);
    }
    
    /**
     * Asks separately before clearing each non-empty list. Clearing the new list also disables all
     * three buttons until the next open.
     */
    public void deleteNewAndUsed()
    {
        int sure;
        if(!listModel2.isEmpty())
        {
            sure = JOptionPane.showConfirmDialog(null,"Clear used calls list?");
            if (sure == JOptionPane.YES_OPTION)
            {
                listModel2.clear();
                gotFocus = true;
                numUsed.setText("Calls Used: " + listModel2.getSize());
                listModel2.clear();
                gotFocus = true;
                numUsed.setText("Calls Used: " + listModel2.getSize());
            }
        }
        if(!listModel.isEmpty())
        {
            sure = JOptionPane.showConfirmDialog(null,"Clear new calls list?");
            if (sure == JOptionPane.YES_OPTION)
            {
                listModel.clear();
                selectButton.setEnabled(false);
                shuffleButton.setEnabled(false);
                reSortButton.setEnabled(false);
                numCalls.setText("");
            }
        }        
    }
    
    /**
     * Sets the flag that openDance checks before adopting a chosen file as theFileName.
     */
    public void setFileEnabler(boolean enabled)
    {
        fileEnabler = enabled;
    }
    
    public boolean getFileEnabler()
    {
        return fileEnabler;
    }
    
  /**
   * Writes the new list to a chosen file, one call per line, and adopts that file as the save
   * target. It then writes the used list to the same path plus ".used". FileWriter replaces any
   * existing content of both files.
   */
  public void saveAs()
  {
    JFileChooser fileChooser = new JFileChooser("C:\\sdhelper");
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    int result = fileChooser.showSaveDialog(null);
    if (result == JFileChooser.CANCEL_OPTION)
    {
      return;
    }
    File fileName = fileChooser.getSelectedFile();

    if (fileName == null || fileName.getName().equals(""))
    {
      JOptionPane.showMessageDialog(null, "Invalid File Name", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      try
      {
        // The try-with-resources block closes the PrintWriter, which flushes and closes the
        // writers beneath it. The file becomes the save target only if no IOException occurred.
        FileWriter fw = new FileWriter(fileName);
        BufferedWriter bw = new BufferedWriter(fw);
        try (PrintWriter outFile = new PrintWriter(bw)) 
        {
            int numCalls = listModel.getSize();
            for (int i = 0; i < numCalls; i++)
            {
                outFile.print(listModel.elementAt(i));
                outFile.println();
            }
        }
        theFileName =  fileName;
        setFileEnabler(true);
      }
      catch (IOException ioException)
      {
        JOptionPane.showMessageDialog(this, "Error Writing File", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
    // The used list is written even if writing the main file failed.
    String usedFileNameString = fileName.getPath() + ".used";
    File usedFileName = new File(usedFileNameString);
    if (fileName == null || fileName.getName().equals(""))
    {
      JOptionPane.showMessageDialog(null, "Invalid File Name", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      try
      {
        FileWriter fw = new FileWriter(usedFileName);
        BufferedWriter bw = new BufferedWriter(fw);
        PrintWriter outFile = new PrintWriter(bw);

        int numCalls = listModel2.getSize();
        for (int i = 0; i < numCalls; i++)
        {
          outFile.print(listModel2.elementAt(i));
          outFile.println();
        }
        outFile.close();
      }
      catch (IOException ioException)
      {
        JOptionPane.showMessageDialog(this, "Error Writing File", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
  }  

  /**
   * Writes both lists to theFileName and its ".used" companion without a chooser. It falls back to
   * saveAs when no file is remembered or the name is one of the tab default names.
   */
  public void save()
  {
    File fileName = theFileName;
    if (fileName == null)
    {
      saveAs();
      return;
    }
    // A match only shows a notice, whose answer is ignored, before saveAs runs, so save never
    // writes directly to a file named like a default list.
    if (checkForDefaultFileName(theFileName.getName()))
    {
      JOptionPane.showConfirmDialog(null, "You have chosen a default file name");
      saveAs();
      return;
    }
    if (fileName == null || fileName.getName().equals(""))
    {
      JOptionPane.showMessageDialog(null, "Invalid File Name", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      try
      {
        FileWriter fw = new FileWriter(fileName);
        BufferedWriter bw = new BufferedWriter(fw);
        try (PrintWriter outFile = new PrintWriter(bw))
        {
            int numCalls = listModel.getSize();
            for (int i = 0; i < numCalls; i++)
            {
                outFile.print(listModel.elementAt(i));
                outFile.println();
            }
        }
        setFileEnabler(true);
      }
      catch (IOException ioException)
      {
        JOptionPane.showMessageDialog(this, "Error Writing File", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
    String usedFileNameString = fileName.getPath() + ".used";
    File usedFileName = new File(usedFileNameString);
    if (fileName == null || fileName.getName().equals(""))
    {
      JOptionPane.showMessageDialog(null, "Invalid File Name", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      try
      {
        FileWriter fw = new FileWriter(usedFileName);
        BufferedWriter bw = new BufferedWriter(fw);
        try (PrintWriter outFile = new PrintWriter(bw))
        {
            int numCalls = listModel2.getSize();
            for (int i = 0; i < numCalls; i++)
            {
                outFile.print(listModel2.elementAt(i));
                outFile.println();
            }
        }
      }
      catch (IOException ioException)
      {
        JOptionPane.showMessageDialog(this, "Error Writing File", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
  }  
  
  /**
   * Exact, case-sensitive comparison with the same names the constructor maps to tabs, including
   * "nothing"; "C4.txt" does not match.
   */
  public boolean checkForDefaultFileName(String name)
  {
    boolean result = false;
    String[] theTabs = {"c4.txt", "c3.txt", "c3b.txt", "c3a.txt", "c2.txt", "c1.txt", "a2.txt", "a1.txt", "plus.txt", "ms.txt", "c4c.txt", "c3c.txt", "c3bc.txt", "c3ac.txt", "c2c.txt", "c1c.txt", "nothing"};

    for (int n = 0; n < theTabs.length; n++)
    {
      if (name.equals(theTabs[n]))
      {
        result = true;
      }
    }
    return result;
  }
  
    /**
     * Counts exact matches of theString in each list and shows them in a dialog titled with the
     * call, e.g. "Has been used 2 times, 1 calls are left".
     */
    public void countCall(String theString)
    {
        int theInt = 0;
        int theInt2 = 0;
        int callCount = 0;
        int callCount2 = 0;
        while (theInt != listModel.size())
        {
            if (listModel.getElementAt(theInt).equals(theString))
            {
                ++callCount;
            } 
            theInt++;
        }
        while (theInt2 != listModel2.size())
        {
            if (listModel2.getElementAt(theInt2).equals(theString))
            {
                ++callCount2;
            }
            theInt2++;
        }
        // A JOptionPane is built by hand so that its dialog can be closed from code rather than
        // only by the user.
        JOptionPane jop = new JOptionPane();
        jop.setMessageType(JOptionPane.PLAIN_MESSAGE);
        jop.setMessage("Has been used " + callCount2 + " times, " + callCount + " calls are left");
        JDialog dialog = jop.createDialog(null, theString);
        // The timer thread starts before setVisible, because the dialog from createDialog is modal
        // and setVisible blocks until it closes. After 20000 ms the dialog is disposed, which ends
        // that block if the user has not closed it already.
        new Thread(() -> {
            try 
            {
                Thread.sleep(20000);
            } 
            catch (Exception e) {}
            dialog.dispose();
        }).start();
        dialog.setVisible(true);
    }
}
