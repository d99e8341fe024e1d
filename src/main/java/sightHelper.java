/*
 * Runs a Swing panel that loads lines of text ("calls") from a file into a main list, then hands
 * them out one at a time from the top into a "used" list. Loading goes through ChooseDListener (a
 * per-level default file) or chooseList (a chosen file plus its ".used" companion). pickCall and
 * SelectListener move element 0 of listModel to the front of listModel2, reload moves every used
 * call back and shuffles, and SaveListener writes both models back out. Mouse clicks on the lists
 * are mapped to pick, undo, shuffle and reload according to the pickMouse setting. The shared
 * gotFocus flag must be true before shuffle or the Pick Call button does anything; loading a list,
 * a reload button press and focus on the main list set it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel registers itself as the list-selection, mouse and focus listener for its lists, so
 * valueChanged, mouseClicked and focusGained below receive events from components built in the
 * constructor.
 */
public class sightHelper extends JPanel implements ListSelectionListener,MouseListener, FocusListener
{

    /**
     * list shows the calls still to be drawn and list2 the used calls; listModel backs list and
     * listModel2 backs list2, and every move between them goes through the models.
     */
    private JList list,list2;
    private DefaultListModel listModel,listModel2;
    private JButton openButton,openDButton,saveButton,shuffleButton,selectButton,reloadButton,clearButton,reSortButton,sightButton;
    private FileInputStream in;
    private FileOutputStream out;
    private JPanel buttonPanel, buttonPanel2,listPanel,listPanel2,listPanel3;
    JLabel numCalls,numUsed,callFont,callLines,mouseButtons;
    private int value,tabValue;
    private String tab,tab2,lines,mouse,fonts;
    private JComboBox pickLevel,pickFont,pickLines,pickMouse,openBox;
    /**
     * Starting font for the main list; the constructor's default pickFont selection replaces it
     * with a 25-point bold font before the panel is shown.
     */
    Font font = new Font(null,Font.BOLD,40);
    /**
     * gotFocus gates shuffle and SelectListener; it is set when the main list gains focus, after a
     * list is loaded, and after a reload button press.
     */
    boolean gotFocus,gotFocus2;
   
    /**
     * tabValue indexes the 17-entry tabs array, so a value outside 0..16 throws
     * ArrayIndexOutOfBoundsException before any component is built.
     */
    public sightHelper(int tabValue) {
        super(new BorderLayout());
        Color theColor = new Color(125,50,75);
        String[] tabs = {"c4.txt","c3.txt","c3b.txt","c3a.txt","c2.txt","c1.txt","a2.txt","a1.txt","plus.txt","ms.txt","c4c.txt","c3c.txt","c3bc.txt","c3ac.txt","c2c.txt",
                         "c1c.txt","nothing"};
        // The order here matches tabs3 in ChooseDListener, so the selected index picks the default
        // file: index 2, "C3B", opens "c3b.txt".
        String[] tabs2 = {"C4","C3","C3B","C3A","C2","C1","A2","A1","Plus","MS"};
        // These locals shadow the fonts, lines and mouse fields, which stay null; the arrays only
        // feed the combo boxes.
        String[] fonts = {"15","20","25","30","35","40","45","50","55","60"};
        String[] lines = {"1","2","3","4","5","6"};
        // mouseClicked reads this box by index, so 0 to 3 must stay in this order: Left/Right,
        // Left Only, Right Only, Middle.
        String[] mouse = {"Left/Right","Left Only","Right Only","Middle"};
        this.tab = tabs[tabValue];
        pickLevel = new JComboBox(tabs2);        
        pickFont = new JComboBox(fonts);
        pickLines = new JComboBox(lines);
        pickMouse = new JComboBox(mouse);
        // The listeners are attached before the defaults are set further down, so those
        // setSelectedIndex calls fire them and apply the starting font size and row count.
        pickLines.addActionListener(new pickLinesListener());
        pickFont.addActionListener(new pickFontListener());
        
        listModel = new DefaultListModel();
        listModel2 = new DefaultListModel();
        list2 = new JList(listModel2);        
        list2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // list2's selection index set here is ignored while its model is still empty, because
        // JList skips indexes at or beyond the model size.
        list2.addListSelectionListener(null);
        list2.setSelectedIndex(0);
        list2.setVisibleRowCount(10);
        JScrollPane listScrollPane2 = new JScrollPane(list2);
        listScrollPane2.setBorder(BorderFactory.createTitledBorder("Used Calls"));

        
        // Index 0 loads the level's default file directly; 1 asks for a count and reads that many
        // lines; 2 reads the whole chosen file (see chooseList).
        String[] comboTypes = { "Default","Class","Dance" };
        openBox = new JComboBox(comboTypes);       
        
        list = new JList(listModel);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // valueChanged enables Pick Call only while a row is selected.
        list.addListSelectionListener(this);
        list.setFont(font);
        JScrollPane listScrollPane = new JScrollPane(list);
        listScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        openDButton = new JButton("Open");
        shuffleButton = new JButton("Shuffle List");
        reSortButton = new JButton("Sort List");
        saveButton = new JButton("Save List");
        selectButton = new JButton("Pick Call");
        reloadButton = new JButton("Reload");
        buttonPanel  = new JPanel();
        buttonPanel.setBackground(theColor);
        buttonPanel2  = new JPanel();
        buttonPanel2.setBackground(theColor);
        //Create a panel that uses SpringLayout.
        listPanel = new JPanel();
        listPanel.setBackground(theColor);
        // SpringLayout pins the scroll pane 10 pixels inside the west, north and east edges of
        // listPanel, so its width follows the panel and no horizontal scroll bar is needed.
        SpringLayout layout = new SpringLayout();
        listPanel.setLayout(layout);
        listPanel2 = new JPanel();
        listPanel2.setBackground(theColor);
        listPanel3 = new JPanel();
        listPanel3.setBackground(theColor);        
        listPanel2.setLayout(new BoxLayout(listPanel2, BoxLayout.Y_AXIS));
        numCalls = new JLabel("");
        numUsed = new JLabel("");
        callLines = new JLabel("Lines");
        callFont = new JLabel("Font");
        mouseButtons = new JLabel("Mouse Buttons");
        
        openBox.setSelectedIndex(0);
        // Fires pickFontListener and pickLinesListener: index 2 is "25" in fonts and "3" in lines,
        // so the list starts with a 25-point font and three visible rows.
        pickFont.setSelectedIndex(2);
        pickLines.setSelectedIndex(2);
        selectButton.setActionCommand("Pick Call");
        // Pick, shuffle, save and reload start disabled; loading a list enables the first three,
        // and the first pick enables reload.
        selectButton.setEnabled(false);
        selectButton.addActionListener(new SelectListener());

        openDButton.setActionCommand("Open Default");
        openDButton.addActionListener(new ChooseDListener());
        

        shuffleButton.setActionCommand("Shuffle List");
        shuffleButton.setEnabled(false);
        shuffleButton.addActionListener(new ShuffleListener()); 
        
        saveButton.setActionCommand("Save List");
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveListener());        
        
        reloadButton.setActionCommand("Reload");
        reloadButton.setEnabled(false);
        reloadButton.addActionListener(new reloadListener());
        
        buttonPanel.add(pickLevel);
        buttonPanel.add(openDButton);
        buttonPanel.add(openBox);        
        buttonPanel.add(shuffleButton);
        buttonPanel.add(saveButton);        
        buttonPanel2.add(callLines);
        buttonPanel2.add(pickLines);
        buttonPanel2.add(callFont);
        buttonPanel2.add(pickFont);
        buttonPanel2.add(selectButton);
        buttonPanel2.add(numCalls);
        buttonPanel2.add(reloadButton);        
        buttonPanel2.add(numUsed);
        buttonPanel2.add(pickMouse);
        buttonPanel2.add(mouseButtons);
        
        listPanel.add(listScrollPane);
        //attach west of scrollPane to west of panel
        layout.putConstraint(SpringLayout.WEST, listScrollPane,10,SpringLayout.WEST,listPanel);
        //attach north of scrollPane to north of panel
        layout.putConstraint(SpringLayout.NORTH, listScrollPane,10,SpringLayout.NORTH,listPanel);
        // East offsets count from the panel's east edge, so -10 keeps a 10-pixel gap on the right.
        layout.putConstraint(SpringLayout.EAST, listScrollPane,-10,SpringLayout.EAST,listPanel);        
        listPanel2.add(listPanel);
        listPanel2.add(listPanel3); 
        // Draw GUIs
        add(buttonPanel, BorderLayout.NORTH);
        add(listPanel2, BorderLayout.CENTER);
        add(buttonPanel2, BorderLayout.SOUTH);
        // Only focus on list changes gotFocus; list2 is registered but focusGained ignores it.
        list.addFocusListener(this);
        list2.addFocusListener(this);
        // Clicks on either list or on the centre panel all go to mouseClicked, so the mouse
        // shortcuts work anywhere in the middle area.
        list.addMouseListener(this);
        list2.addMouseListener(this);
        listPanel2.addMouseListener(this);
    }

       /**
        * Parses the chosen size, which is always numeric because the box holds only the fonts
        * strings, and applies a bold font of that size; updateUI reinstalls the list's UI delegate
        * so row heights are recomputed for the new size.
        */
       private class pickFontListener implements ActionListener {
       @Override  
        public void actionPerformed(ActionEvent event) {
            String selected = (String)pickFont.getSelectedItem();
            int fontSize = Integer.parseInt(selected);
            Font newFont = new Font(null,Font.BOLD,fontSize);
            list.setFont(newFont);
            list.updateUI();
        }
   
    
    }  
       /**
        * Sets how many rows the main list asks its scroll pane to show, e.g. choosing "5" gives a
        * five-row tall list; updateUI and repaint make the new preferred height take effect.
        */
       private class pickLinesListener implements ActionListener {
       @Override  
        public void actionPerformed(ActionEvent event) {
            String selected = (String)pickLines.getSelectedItem();
            int rows = Integer.parseInt(selected);
            list.setVisibleRowCount(rows);
            list.updateUI();
            list.repaint();
        }
   
   
   } 

    @Override
    public void mousePressed(MouseEvent e) {
        // just here to fill requirements for MouseListener
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // just here to fill requirements for MouseListener
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // just here to fill requirements for MouseListener
    } 

    @Override
    public void mouseExited(MouseEvent e) {
        // just here to fill requirements for MouseListener
    }
    /**
     * Dispatches on the pickMouse setting and on click count. AWT sends one event per click with a
     * rising count, so a double click first delivers count 1 and then count 2: in Left/Right mode
     * a right double click shuffles and then reloads, and a left triple click in Left Only mode
     * picks, undoes and then reloads.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        int buttonType = e.getButton();
        int clickSetting = pickMouse.getSelectedIndex();
        if (clickSetting == 0){
            if (e.getClickCount() == 2 && buttonType == MouseEvent.BUTTON3) {
                reload();

            }else if (e.getClickCount() == 1 && buttonType == MouseEvent.BUTTON3) {
                shuffle();

            }else if (e.getClickCount() == 1 && buttonType == MouseEvent.BUTTON1){
                pickCall();
                // Picking the last call empties the main list, so every used call is moved back
                // and reshuffled to start a new round.
                if (listModel.getSize()==0){
                    reload();
                }    
            }
        }
        if (clickSetting == 1){
            if (e.getClickCount() == 3 && buttonType == MouseEvent.BUTTON1) {
                reload();

            }else if (e.getClickCount() == 2 && buttonType == MouseEvent.BUTTON1 && !listModel2.isEmpty()) {
                // Undo: picks are inserted at the front of listModel2, so index 0 is the most
                // recent one; it goes back to the top of the main list, and the list is reshuffled
                // only if gotFocus is set.
                listModel.add(0,listModel2.get(0));
                listModel2.remove(0);
                numUsed.setText("Calls Used: "+listModel2.getSize());
                shuffle();
            }else if (e.getClickCount() == 1 && buttonType == MouseEvent.BUTTON1){
                pickCall();
                if (listModel.getSize()==0){
                    reload();
                } 
            }
        
        }
        if (clickSetting == 2){
            if (e.getClickCount() == 3 && buttonType == MouseEvent.BUTTON3) {
                reload();

            }else if (e.getClickCount() == 2 && buttonType == MouseEvent.BUTTON3 && !listModel2.isEmpty()) {
                listModel.add(0,listModel2.get(0));
                listModel2.remove(0);
                numUsed.setText("Calls Used: "+listModel2.getSize());
                shuffle();
            }else if (e.getClickCount() == 1 && buttonType == MouseEvent.BUTTON3){
                pickCall();
                if (listModel.getSize()==0){
                    reload();
                } 
            }
        }    
        if (clickSetting == 3){
            if (e.getClickCount() == 3 && buttonType == MouseEvent.BUTTON2) {
                reload();

            }else if (e.getClickCount() == 2 && buttonType == MouseEvent.BUTTON2) {
                // Middle-button mode has no undo; a double click only shuffles.
                shuffle();
            }else if (e.getClickCount() == 1 && buttonType == MouseEvent.BUTTON2){
                pickCall();
                if (listModel.getSize()==0){
                    reload();
                } 
            }
        }     
    }
    
    @Override
   public void focusGained(FocusEvent e) {
        // Focus on any other watched component leaves the flags unchanged.
        if (e.getComponent() == list) {
            gotFocus2 = false;
            gotFocus = true;
        }
    }  
    @Override
    public void focusLost(FocusEvent e) {
       // Do nothing 
    }   

    /**
     * Moves the top call (index 0), not the selected row, into the used list; it acts only when
     * gotFocus is set and some row is selected. When the move empties the main list, reload
     * refills it, and the index check below then runs against the refilled size.
     */
    class SelectListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (gotFocus && !list.isSelectionEmpty()) {
                int index = 0;
                listModel2.add(0,listModel.get(index));
                listModel.remove(index);
                int size = listModel.getSize();
                selectButton.setEnabled(true);                
                reloadButton.setEnabled(true);  
                numCalls.setText("Calls Left: " + size);
                numUsed.setText("Calls Used: "+listModel2.getSize());
                if (size == 0) { //No calls in list
                    reload();
                }
                // index is always 0 here, so the decrement happens only when the main list is
                // still empty after the reload, i.e. no calls were loaded at all.
                if (index == listModel.getSize()) { 
                    index--; //Make sure select index is visible
                }
                list.grabFocus();
                list.setSelectedIndex(index);
                list.ensureIndexIsVisible(index);
                gotFocus = true;                
            }
        }
    }  
    
  
    /**
     * Reads a chosen file into the main list according to openBox, then reads the file with
     * ".used" added to its path into the used list, e.g. choosing calls.txt also reads
     * calls.txt.used. Afterwards it refreshes the counters and enables the list buttons.
     */
    public void chooseList(){
    //Open the .used file to retrieve/store the call used stats.
       //Creates a File Chooser
    JFileChooser fileChooser = new JFileChooser("C:\\sdhelper");
    // Only allows file choice not folders
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // pops up a dialog
    int result = fileChooser.showOpenDialog(this);
    // sure stays 0 when the main list was empty; JOptionPane.YES_OPTION is also 0, so in that case
    // the used list is kept as if the user had chosen to append.
    int sure = 0;
    // Only Cancel returns here; any other dialog result goes on to getSelectedFile.
    if (result == JFileChooser.CANCEL_OPTION) {
        return;
    }
    File fileName = fileChooser.getSelectedFile();
    //Check that a file was selected
    if ((fileName == null) || (fileName.getName().equals(""))) {
        JOptionPane.showMessageDialog(this, "Invalid File Name","Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }
    else {           
        //Open the file
        try {
            FileReader fr = new FileReader(fileName);
            try (BufferedReader inFile = new BufferedReader(fr)) {
            String line = inFile.readLine();
            if (!listModel.isEmpty()){
                // The dialog returns YES, NO, CANCEL or CLOSED; closing the window is treated like
                // No and clears the current list.
                sure = JOptionPane.showConfirmDialog(null, "Append to current list?");
                //Do you want to append? cancel, yes or no:
                if (sure == JOptionPane.CANCEL_OPTION) {// Cancel
                    // Returning inside the try-with-resources closes the reader and also skips
                    // reading the .used file, updating the counters and enabling the buttons.
                    return;
                } else if (sure != JOptionPane.YES_OPTION) { // No or anything but yes
                    listModel.removeAllElements();
                }
            }
            // The used list is cleared unless the user chose to append (or the main list was
            // empty, see sure), so old used calls are only kept alongside appended calls.
            if (!listModel2.isEmpty()){
            //if used file reset but appending to calls this can cause errors.
                if (sure != JOptionPane.YES_OPTION){
                    listModel2.removeAllElements();
                }
            }           
            //Add the items to the DefaultListModel
            if (openBox.getSelectedIndex() == 2) {
                while (line != null) { 
                    listModel.addElement(line);
                    line = inFile.readLine();
                }           
            }
            if (openBox.getSelectedIndex() == 1) {
                // Cancelling returns null, and parseInt(null) throws NumberFormatException, which
                // the catch below turns into a silent return. Entering 5 reads at most the first 5
                // lines; a count of 0 or less reads none.
                String numStr = JOptionPane.showInputDialog("Enter Number of Calls");
                int num = Integer.parseInt(numStr);
                while (line != null && num > 0) { 
                    listModel.addElement(line);
                    line = inFile.readLine();
                    num--;
                }           
            }    
            }
        }
        catch (FileNotFoundException exception) { //File not found
            JOptionPane.showMessageDialog(this, "File Not Found","Error", JOptionPane.ERROR_MESSAGE);              
        }
        catch (IOException exception) { //Problem reading the file
            JOptionPane.showMessageDialog(this, "Error Opening File","Error", JOptionPane.ERROR_MESSAGE);
        }
        catch (NumberFormatException exception) { //Number of calls cancelled or not a number
            // This return skips the .used file and the button updates, so a cancelled count leaves
            // the models as they were after the append prompt.
            return;
        }
    }
    // Read in the used File
        String usedFileNameString = fileName.getPath()+".used";
        File usedFileName = new File(usedFileNameString);
    //Check that a file was selected
        if ((usedFileName == null) || (fileName.getName().equals(""))) {
            JOptionPane.showMessageDialog(this, "No Used Call File found","No Used Call File Found", JOptionPane.ERROR_MESSAGE);
        }
        else {           
        //Open the used Call File file
            try {
                FileReader fr = new FileReader(usedFileName);
                try (BufferedReader inFile = new BufferedReader(fr)) {
                String line = inFile.readLine();
                    //Add the items to the DefaultListModel
                        while (line != null) { 
                            // Used calls are appended in file order; SaveListener writes
                            // listModel2 from index 0, newest first, so a save followed by a load
                            // keeps the same order.
                            listModel2.addElement(line);
                            line = inFile.readLine();
                        }            
                }
            }
            catch (FileNotFoundException exception) { //File not found
                JOptionPane.showMessageDialog(this, "Used Call File Not Found","Error", JOptionPane.ERROR_MESSAGE);              
            }
            catch (IOException exception) { //Problem reading the file
                JOptionPane.showMessageDialog(this, "Error Opening File","Error", JOptionPane.ERROR_MESSAGE);
            }
        }       
        // Selects the top call so Pick Call is enabled through valueChanged, then refreshes both
        // counters and enables the list buttons.
        list.setSelectedIndex(0);
        numCalls.setText("Calls Left: " + listModel.getSize());
        if (listModel2.isEmpty()){
            numUsed.setText("Calls Used: 0");
        } else {
            numUsed.setText("Calls Used: "+listModel2.getSize());
        }
        saveButton.setEnabled(true);
        selectButton.setEnabled(true);
        shuffleButton.setEnabled(true); 
        reSortButton.setEnabled(true); 
        gotFocus = true;
        gotFocus2 = false;        
}    
    
    
    
     /**
      * For Default (openBox index 0) reads the level file named by pickLevel straight into the
      * main list with no dialog and no .used file; for Class or Dance it hands over to chooseList.
      */
     class ChooseDListener implements ActionListener {
        public void actionPerformed(ActionEvent e)  {
            if (openBox.getSelectedIndex() == 0){
        
        //Default list for the chosen level
            String[] tabs3 = {"c4","c3","c3b","c3a","c2","c1","a2","a1","plus","ms"};
            int sure = 0;
            int defaultInt = pickLevel.getSelectedIndex();
                // A relative name such as "c4.txt" is resolved against the process's working
                // directory.
                String defaultString = tabs3[defaultInt]+".txt";
                File fileName = new File(defaultString);
            //Check that a file was selected
            if ((fileName == null) || (fileName.getName().equals(""))) {
                JOptionPane.showMessageDialog(sightHelper.this, "Invalid File Name","Invalid File Name", JOptionPane.ERROR_MESSAGE);
            }
            else {
                //Open the file
                try {
                    FileReader fr = new FileReader(fileName);
                    try (BufferedReader inFile = new BufferedReader(fr)) {
                    String line = inFile.readLine();
                    // Same append rules as chooseList: Cancel returns, Yes appends, No or closing
                    // clears the main list, and the used list survives only when sure is
                    // YES_OPTION.
                    if (!listModel.isEmpty()){
                        sure = JOptionPane.showConfirmDialog(null, "Append to current list?");
                        //Do you want to append? cancel, yes or no:
                        if (sure == JOptionPane.CANCEL_OPTION) {// Cancel
                            return;
                        } else if (sure != JOptionPane.YES_OPTION) { // No or anything but yes
                            listModel.removeAllElements();
                        }
                    }
                    if (!listModel2.isEmpty()){
                    //if used file reset but appending to calls this can cause errors.
                        if (sure != JOptionPane.YES_OPTION){
                            listModel2.removeAllElements();
                        }
                    }            
                    
                    //Add the items to the DefaultListModel
                    while (line != null) { 
                        listModel.addElement(line);
                        line = inFile.readLine();
                    }            
                    }
                }
                catch (FileNotFoundException exception) { //File not found
                    JOptionPane.showMessageDialog(sightHelper.this, "File Not Found","Error", JOptionPane.ERROR_MESSAGE);              
                }
                catch (IOException exception) { //Problem reading the file
                    JOptionPane.showMessageDialog(sightHelper.this, "Error Opening File","Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        
            list.setSelectedIndex(0);
            numCalls.setText("Calls Left: " + listModel.getSize());
            // When sure is YES (including the empty-list case where it stayed 0) the used list was
            // kept, so its real size is shown; otherwise it was cleared and 0 is shown.
            if (sure != JOptionPane.YES_OPTION){
                numUsed.setText("Calls Used: 0");
            } else {
                numUsed.setText("Calls Used: "+listModel2.getSize());
            }
            saveButton.setEnabled(true);
            selectButton.setEnabled(true);
            shuffleButton.setEnabled(true); 
            reSortButton.setEnabled(true); 
            // clearButton is only enabled when it exists, since the constructor never builds it.
            if (clearButton != null) {
                clearButton.setEnabled(true);
            }
            gotFocus = true;
            gotFocus2 = false;
        }
            // Class and Dance need a file chooser and, for Class, a count, so both go through
            // chooseList.
            if (openBox.getSelectedIndex() > 0){
                chooseList();
                 
            }
    }    
    }
    class ShuffleListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
          shuffle();
        }
    }     

    /**
     * Reloading with no used calls would change nothing, so the button is ignored in that case.
     */
    class reloadListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            if (listModel2.isEmpty()== true){
                return;
            }
            reload();
            gotFocus = true;
        }
    }
    /**
     * Writes the remaining calls one per line to the chosen file, then the used calls to the same
     * path with ".used" added, e.g. saving list.txt also writes list.txt.used, the pair chooseList
     * reads back.
     */
    class SaveListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
         //Create a File Chooser
        JFileChooser fileChooser = new JFileChooser("C:\\sightHelper");
            //We want the user to choose a file, not a directory
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            //Open the dialog
        int result = fileChooser.showSaveDialog(null);
            //Did the user click on Cancel?
        if (result == JFileChooser.CANCEL_OPTION) {
            // Only Cancel returns; other results go on to getSelectedFile.
            return;
        }
        File fileName = fileChooser.getSelectedFile();
            //Check that a file was selected
        if ((fileName == null) || (fileName.getName().equals(""))) {
            JOptionPane.showMessageDialog(null, "Invalid File Name","Invalid File Name", JOptionPane.ERROR_MESSAGE);
        }
        else {            
            //Open the file
            try
            {
                FileWriter fw = new FileWriter(fileName);
                BufferedWriter bw = new BufferedWriter(fw);
                PrintWriter outFile = new PrintWriter(bw);
                    //Write each item to the file
                int numCalls = listModel.getSize();
                for (int i=0; i<numCalls; i++){
                    // Each element is written with its toString form, followed by the platform
                    // line separator from println.
                    outFile.print(listModel.elementAt(i));
                    outFile.println();
                }
                    //Close the file
                outFile.close();
            }
            catch (IOException ioException)
            {
                JOptionPane.showMessageDialog(sightHelper.this, "Error Writing File","Error", JOptionPane.ERROR_MESSAGE);
            }          
 
       
        }
            // Write the used file
        String usedFileNameString = fileName.getPath()+".used";
        File usedFileName = new File(usedFileNameString);
        if ((fileName == null) || (fileName.getName().equals(""))) {
            JOptionPane.showMessageDialog(null, "Invalid File Name","Invalid File Name", JOptionPane.ERROR_MESSAGE);
        }
        else {            
            //Open the file
               try
               {
                   FileWriter fw = new FileWriter(usedFileName);
                   BufferedWriter bw = new BufferedWriter(fw);
                   PrintWriter outFile = new PrintWriter(bw);
                //Write each item to the file
                   int numCalls = listModel2.getSize();
                   for (int i=0; i<numCalls; i++){
                       outFile.print(listModel2.elementAt(i));
                       outFile.println();
                   }
            //Close the file
                   outFile.close();
               }
               catch (IOException ioException)
               {
                   JOptionPane.showMessageDialog(sightHelper.this, "Error Writing File","Error", JOptionPane.ERROR_MESSAGE);
               }
           }
       }
    }
    /**
     * Ignores intermediate events while a selection is still changing; Pick Call is disabled only
     * when neither list has a selection.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {        
        if (e.getValueIsAdjusting() == false) {
            if (list.getSelectedIndex() == -1 && list2.getSelectedIndex() == -1) {
                selectButton.setEnabled(false);
            } else {
                selectButton.setEnabled(true);
            }
        }
    }        
   
    /**
     * Puts every used call back at the top of the main list, then shuffles. Inserting each
     * listModel2 head at index 0 reverses the newest-first order: used [c, b, a] with main [x]
     * becomes [a, b, c, x], i.e. the original pick order. The shuffle only happens if gotFocus is
     * set.
     */
    public void reload(){
            while(listModel2.isEmpty()==false){
                listModel.add(0,listModel2.get(0));
                listModel2.remove(0);
            }
            numCalls.setText("Calls Left: " + listModel.getSize());
            numUsed.setText("Calls Used: 0");
            list.hasFocus();
           shuffle();
            list.setSelectedIndex(0);
            reloadButton.setEnabled(false);
            selectButton.setEnabled(true);
    }


    /**
     * Swaps every position, in turn, with a random position anywhere in the list. For size 4 and
     * Math.random() returning 0.6, second is (int)(2.4) = 2. The loop does nothing for an empty
     * list, and the whole method does nothing while gotFocus is false.
     */
    public void shuffle() {
        if (gotFocus){
            int first;
            Object temp;
            int size = listModel.getSize(); 
            for (first = 0; first < size; first++)
            {
                // Math.random() is below 1.0, so second stays in 0..size-1.
                int second = (int)( Math.random() * size );
                temp = listModel.get(first);
                listModel.setElementAt(listModel.getElementAt(second),first);
                listModel.setElementAt( temp, second);
                }
            }    
    }    
    
   
   
     /**
      * Moves the top call into the used list when the main list has a selection; grabFocus lets
      * focusGained set gotFocus afterwards. It never reloads by itself, so the mouse handlers
      * check for an empty list after calling it.
      */
     public void pickCall(){
        int index;
        list.grabFocus();
        if (!list.isSelectionEmpty()) {
        index = 0;
        listModel2.add(0,listModel.get(index));
        listModel.remove(index);
        int size = listModel.getSize();
        selectButton.setEnabled(true);                
        reloadButton.setEnabled(true);  
        numCalls.setText("Calls Left: " + size);
        numUsed.setText("Calls Used: " + listModel2.getSize());
        // When the list is now empty the selection is left alone, and callers reload to refill it.
        if (size != 0) { //Nonempty list. 
        
        if (index == listModel.getSize()) { 
            index--; //Make sure select index is visible
        }
            
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        } 
    }
    }
    
    /**
     * Shows a fixed error dialog with no parent, so it is centred on the screen rather than on the
     * panel.
     */
    public void checkit(){
        JOptionPane.showMessageDialog(null, "Error Opening File","Error", JOptionPane.ERROR_MESSAGE);
    }
}
