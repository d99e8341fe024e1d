/*
 * Builds the main window: a tabbed pane supplied by sdhelper, plus a menu bar whose File, Edit,
 * View and Actions items forward to the sdhelper in the selected tab, and whose level check items
 * add or remove level tabs. Every menu item registers this frame as its listener, so
 * actionPerformed dispatches on the event source through one long if/else chain. Tabs keep a fixed
 * order: getTheTabNumber maps each title to a rank, insertNewTab places a new sdhelper before the
 * first tab of higher rank, and removeTab drops a tab by its title. The static menu fields and the
 * theTabs array are shared with static helpers such as setTheLevelFalse, and the menu fields stay
 * null until createMenuBar has run.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * Acts as the single ActionListener for every menu item it creates, and owns the tab pane and all
 * menu state.
 */
public class sdframe extends JFrame implements ActionListener
{
    /**
     * Tab container from sdhelper.createAndShowGUI; every tab add, remove and lookup here goes
     * through it, and actionPerformed reads its selected component to find the target of file and
     * edit actions.
     */
    private final JTabbedPane pane;
    
    /**
     * Save and Save As are enabled only by the open and save-as branches of actionPerformed, never
     * by setEnabler.
     */
    private JMenuItem menuSave;
    private JMenuItem menuSaveAs;
    private JMenuItem menuOpenDefault;
    private JMenuItem menuOpenDance;
    private JMenuItem menuOpenClass;
    /**
     * Starts disabled and is enabled by setEnabler; choosing it ends the process.
     */
    private JMenuItem menuClose;
    private JMenuItem menuAddCall;
    private JMenuItem menuDeleteCall;
    private JMenuItem menuFixSpelling;
    private JMenuItem menuDuplicateCall;
    /**
     * Holds a JMenu, which is a JMenuItem, so the field can serve as the submenu that groups the
     * font sizes; the same holds for the two level pickers and Actions.
     */
    private JMenuItem menuChangeFont;
    private JMenuItem menuFont12;
    private JMenuItem menuFont15;
    private JMenuItem menuFont18;
    private JMenuItem menuFont21;
    private JMenuItem menuPickLevel;
    private JMenuItem menuHighChallenge;
    private JMenuItem menuLowChallenge;
    private JMenuItem menuAdvanced;
    private JMenuItem menuPickConcept;
    private JMenuItem menuHighChallengeC;
    private JMenuItem menuLowChallengeC;
    private JMenuItem menuActions;
    private JMenuItem menuReload;
    private JMenuItem menuDelete;
    
    /**
     * Static so that the static setTheLevelFalse can uncheck them; they are null until an instance
     * has run createMenuBar.
     */
    static JMenuItem menuCallLevel;
    static JMenuItem menuC4;
    static JMenuItem menuC3;
    static JMenuItem menuC3B;
    static JMenuItem menuC3A;
    static JMenuItem menuC2;
    static JMenuItem menuC1;
    static JMenuItem menuA2;
    static JMenuItem menuA1;
    static JMenuItem menuPlus;
    static JMenuItem menuMS;
    
    /**
     * Concept check items, one per entry in theConceptMenus, each tied to a tab title that adds a
     * trailing C.
     */
    static JMenuItem menuConceptLevel;
    static JMenuItem menuCC4;
    static JMenuItem menuCC3;
    static JMenuItem menuCC3B;
    static JMenuItem menuCC3A;
    static JMenuItem menuCC2;
    static JMenuItem menuCC1;
    
    /**
     * Sixteen flags, one per entry of theTabNames in the same order; findTheSpot treats a 0 entry
     * as a tab missing before a given position.
     */
    static int[] theTabs = {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
    
    /**
     * Tab titles in rank order: position i here equals the number getTheTabNumber returns for the
     * same title, 0 through 15.
     */
    static String [] theTabNames = {
        "C4",
        "C3",
        "C3B",
        "C3A",
        "C2",
        "C1",
        "A2",
        "A1",
        "Plus",
        "MS",
        "C4C",
        "C3C",
        "C3BC",
        "C3AC",
        "C2C",
        "C1C"
        };

    /**
     * Call level names, matching the first ten tab titles.
     */
    static String [] theCallMenus = {
        "C4",
        "C3",
        "C3B",
        "C3A",
        "C2",
        "C1",
        "A2",
        "A1",
        "Plus",
        "MS"
        };
    
    /**
     * Concept level names; the matching tab titles add a trailing C, so C3B becomes C3BC.
     */
    static String [] theConceptMenus = {
        "C4",
        "C3",
        "C3B",
        "C3A",
        "C2",
        "C1"
        };
    
    /**
     * Steps run in this order because the pane must exist before the menu actions can use it, and
     * the menu bar must be installed before pack so its height counts in the window size.
     */
    public sdframe (String title) {
        super(title);
        // Closing the window exits the process, the same as the Close item.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    
        //Create and Show the GUI
        pane = sdhelper.createAndShowGUI();
        add(pane);
        createMenuBar();
                
        
        //Display the window.
        this.pack();
        // Shown only after pack has sized the window to the pane and menu bar.
        this.setVisible(true);
    }
    
    /**
     * Builds File, Edit, View and Actions, then the Call Levels and Concept Levels check menus,
     * and installs the bar; each item gets this frame as listener so actionPerformed can match it
     * by identity as e.getSource().
     */
    private void createMenuBar() {
    JMenuBar menuBar = new JMenuBar();	
        
    //build the first menu
    JMenu menuFile = new JMenu("File");
    menuBar.add(menuFile);        
            
    // Disabled until a document is opened; the open branches of actionPerformed decide whether to
    // enable it from getFileEnabler.
    menuSave = new JMenuItem("Save");
    menuSave.addActionListener(this);
    menuSave.setEnabled(false);
    menuFile.add(menuSave);
    
            
    menuSaveAs = new JMenuItem("Save As");
    menuSaveAs.setEnabled(false);
    menuSaveAs.addActionListener(this);
    menuFile.add(menuSaveAs);
            
    menuFile.addSeparator();
    
    menuOpenDefault = new JMenuItem("Open Default");
    menuOpenDefault.addActionListener(this);
    menuFile.add(menuOpenDefault);
        
            
    menuOpenDance = new JMenuItem("Open Dance");
    menuOpenDance.addActionListener(this);
    menuFile.add(menuOpenDance);
            
            
    menuOpenClass = new JMenuItem("Open Class");
    menuOpenClass.addActionListener(this);
    menuFile.add(menuOpenClass);
            
    menuFile.addSeparator();
    
            
    menuClose = new JMenuItem("Close");
    menuClose.setEnabled(false);
    menuClose.addActionListener(this);
    menuFile.add(menuClose);

    //build the second menu
    JMenu menuEdit = new JMenu("Edit");
    menuBar.add(menuEdit); 
    
            
    menuAddCall = new JMenuItem("Add Call");
    menuAddCall.setEnabled(false);
    menuAddCall.addActionListener(this);
    menuEdit.add(menuAddCall);
            
            
    menuDeleteCall = new JMenuItem("Delete Call");
    menuDeleteCall.setEnabled(false);
    menuDeleteCall.addActionListener(this);
    menuEdit.add(menuDeleteCall);
            
            
    menuFixSpelling = new JMenuItem("Fix Spelling");
    menuFixSpelling.setEnabled(false);
    menuFixSpelling.addActionListener(this);
    menuEdit.add(menuFixSpelling);
            
    menuDuplicateCall = new JMenuItem("Duplicate Call");
    menuDuplicateCall.setEnabled(false);
    menuDuplicateCall.addActionListener(this);
    menuEdit.add(menuDuplicateCall);
            
    //build the third menu
    JMenu menuView = new JMenu("View");
    menuBar.add(menuView); 
            
    // Submenu header only; its four size items call changeFont with 12, 15, 18 or 21.
    menuChangeFont = new JMenu("Change Font");
    menuView.add(menuChangeFont);
            
    menuFont12 = new JMenuItem("12 Default");
    menuFont12.addActionListener(this);
    menuChangeFont.add(menuFont12);
            
    menuFont15 = new JMenuItem("15");
    menuFont15.addActionListener(this);
    menuChangeFont.add(menuFont15);       	
    
    menuFont18 = new JMenuItem("18");
    menuFont18.addActionListener(this);
    menuChangeFont.add(menuFont18);
            
    menuFont21 = new JMenuItem("21");
    menuFont21.addActionListener(this);
    menuChangeFont.add(menuFont21);
            
    // Adding the same submenu again moves it rather than duplicating it, since a Swing component
    // has one parent; it is still the only entry at this point.
    menuView.add(menuChangeFont);
            
    menuView.addSeparator();

    
    // Preset submenu: each item sets the visible call tabs to a fixed range in one step.
    menuPickLevel = new JMenu ("Pick Call Levels");
    menuView.add(menuPickLevel);
            
    // Keeps the C4, C3, C3B and C3A call tabs and removes the other call levels; concept tabs are
    // left alone.
    menuHighChallenge = new JMenuItem ("C3A-C4");
    menuHighChallenge.addActionListener(this);
    menuPickLevel.add(menuHighChallenge);
            
    // Keeps the C3A, C2 and C1 call tabs and removes the other call levels.
    menuLowChallenge = new JMenuItem("C1-C3A");
    menuLowChallenge.addActionListener(this);
    menuPickLevel.add(menuLowChallenge);
    
    // Keeps MS, Plus, A1 and A2 and removes every C call tab and every concept tab.
    menuAdvanced = new JMenuItem("MS-A2");
    menuAdvanced.addActionListener(this);
    menuPickLevel.add(menuAdvanced);
    
    menuView.add(menuPickLevel);
            
    menuView.addSeparator();
            
    menuPickConcept = new JMenu ("Pick Concept Levels");
    menuView.add(menuPickConcept);
            
    // Concept counterparts of the two challenge presets, acting only on tabs with a trailing C.
    menuHighChallengeC = new JMenuItem ("C3A-C4");
    menuHighChallengeC.addActionListener(this);
    menuPickConcept.add(menuHighChallengeC);
            
    menuLowChallengeC = new JMenuItem ("C1-C3A");
    menuLowChallengeC.addActionListener(this);
    menuPickConcept.add(menuLowChallengeC);
    
    menuView.add(menuPickConcept);
	
            
    //build the forth menu
    menuActions = new JMenu("Actions");
    menuBar.add(menuActions);
            
    // Disabled until setEnabler runs after an open.
    menuReload = new JMenuItem("Reload");
    menuReload.setEnabled(false);
    menuReload.addActionListener(this);
    menuActions.add(menuReload);
            
    menuDelete = new JMenuItem("Delete");
    menuDelete.setEnabled(false);
    menuDelete.addActionListener(this);
    menuActions.add(menuDelete);
    
            
    // Each check item starts selected; toggling one removes or reinserts the tab with the same
    // title.
    menuCallLevel = new JMenu("Call Levels");
    menuBar.add(menuCallLevel); 
            
    // A JCheckBoxMenuItem flips its selected state before listeners run, so actionPerformed reads
    // the new state.
    menuC4 = new JCheckBoxMenuItem("C4");
    menuC4.setSelected(true);
    menuC4.addActionListener(this);
    menuCallLevel.add(menuC4);
    
    menuC3 = new JCheckBoxMenuItem("C3");
    menuC3.setSelected(true);
    menuC3.addActionListener(this);
    menuCallLevel.add(menuC3);
    
    menuC3B = new JCheckBoxMenuItem("C3B");
    menuC3B.setSelected(true);
    menuC3B.addActionListener(this);
    menuCallLevel.add(menuC3B);
            
    menuC3A = new JCheckBoxMenuItem("C3A");
    menuC3A.setSelected(true);
    menuC3A.addActionListener(this);
    menuCallLevel.add(menuC3A);

    menuC2 = new JCheckBoxMenuItem("C2");
    menuC2.setSelected(true);
    menuC2.addActionListener(this);
    menuCallLevel.add(menuC2);
            
    menuC1 = new JCheckBoxMenuItem("C1");
    menuC1.setSelected(true);
    menuC1.addActionListener(this);
    menuCallLevel.add(menuC1);  
    
    menuA2 = new JCheckBoxMenuItem("A2");
    menuA2.setSelected(true);
    menuA2.addActionListener(this);
    menuCallLevel.add(menuA2);
            
    menuA1 = new JCheckBoxMenuItem("A1");
    menuA1.setSelected(true);
    menuA1.addActionListener(this);
    menuCallLevel.add(menuA1);
            
    menuPlus = new JCheckBoxMenuItem("Plus");
    menuPlus.setSelected(true);
    menuPlus.addActionListener(this);
    menuCallLevel.add(menuPlus);
            
    menuMS = new JCheckBoxMenuItem("MS");
    menuMS.setSelected(true);
    menuMS.addActionListener(this);
    menuCallLevel.add(menuMS);    
            
    // Concept Levels
    menuConceptLevel = new JMenu("Concept Levels");
    menuBar.add(menuConceptLevel); 
            
    // Concept items work like the call items, but their tabs are titled with a trailing C, such as
    // C4C.
    menuCC4 = new JCheckBoxMenuItem("C4");
    menuCC4.setSelected(true);
    menuCC4.addActionListener(this);
    menuConceptLevel.add(menuCC4);
    
    menuCC3 = new JCheckBoxMenuItem("C3");
    menuCC3.setSelected(true);
    menuCC3.addActionListener(this);
    menuConceptLevel.add(menuCC3);
    
    menuCC3B = new JCheckBoxMenuItem("C3B");
    menuCC3B.setSelected(true);
    menuCC3B.addActionListener(this);
    menuConceptLevel.add(menuCC3B);
            
    menuCC3A = new JCheckBoxMenuItem("C3A");
    menuCC3A.setSelected(true);
    menuCC3A.addActionListener(this);
    menuConceptLevel.add(menuCC3A);

    menuCC2 = new JCheckBoxMenuItem("C2");
    menuCC2.setSelected(true);
    menuCC2.addActionListener(this);
    menuConceptLevel.add(menuCC2);
            
    menuCC1 = new JCheckBoxMenuItem("C1");
    menuCC1.setSelected(true);
    menuCC1.addActionListener(this);
    menuConceptLevel.add(menuCC1);  
           
    //Add the menu bar to the frame
    setJMenuBar(menuBar);	
    }
    
    /**
     * Only one branch runs per event. File and Edit branches call into the sdhelper of the
     * selected tab; level branches change which tabs exist and keep the check marks in step.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The pattern binds the selected tab's component when it is an sdhelper; in any other case
        // me is null.
        sdhelper me = pane.getSelectedComponent() instanceof sdhelper selected ? selected : null;
        if (e.getSource() == menuSave) {
            me.save();
        } else {
            // Save As may set up a file, and getFileEnabler then decides whether plain Save
            // becomes available.
            if (e.getSource() == menuSaveAs) {
                me.saveAs();
                if (me.getFileEnabler()) {
                    menuSave.setEnabled(true);
                }
            } else {
                if (e.getSource() == menuClose) {
                    System.exit(0);
                } else {
                    // After opening, Save As is enabled in every case, Save follows
                    // getFileEnabler, and setEnabler turns on the edit and action items.
                    if (e.getSource() == menuOpenDefault) { 
                        me.openDefault();
                        menuSaveAs.setEnabled(true);
                        if (me.getFileEnabler()) {
                            menuSave.setEnabled(true);
                        } else {
                            menuSave.setEnabled(false);
                        }
                        setEnabler();
                    } else {
                        // Unlike the other open branches, Save As is enabled here only when
                        // getFileEnabler is true; otherwise it keeps whatever state it had.
                        if (e.getSource() == menuOpenDance) { 
                            me.openDance();
                            if (me.getFileEnabler()) {
                                menuSaveAs.setEnabled(true);
                                menuSave.setEnabled(true);
                            } else {
                                menuSave.setEnabled(false);
                            }
                            setEnabler();
                        } else if (e.getSource() == menuOpenClass) { 
                            // Handled like Open Default: Save As always on, Save from
                            // getFileEnabler.
                            me.openClass();
                            menuSaveAs.setEnabled(true);
                            if (me.getFileEnabler()) {
                                menuSave.setEnabled(true);
                            } else {
                                menuSave.setEnabled(false);
                            }
                            setEnabler();
                        } else if (e.getSource() == menuAddCall) { 
                            me.addCall();
                        } else if (e.getSource() == menuDeleteCall) { 
                            me.deleteSelectedCall();
                        } else if (e.getSource() == menuFixSpelling) { 
                            me.fixSelectedSpelling();
                        } else if (e.getSource() == menuDuplicateCall) {
                            me.duplicateSelectedCall();
                        } else if (e.getSource() == menuFont12) {
                            // Font size items pass their size straight to the selected tab's
                            // changeFont.
                            me.changeFont(12);
                                
                        } else if (e.getSource() == menuFont15) {
                            me.changeFont(15);
                                
                        } else if (e.getSource() == menuFont18) {
                            me.changeFont(18);
                                
                        } else if (e.getSource() == menuFont21) {
                            me.changeFont(21);
                                
                        } else if (e.getSource() == menuPickLevel) {
                            // Submenu header, nothing to do here
                        } else if (e.getSource() == menuReload) {
                            me.reload();
                        } else if (e.getSource() == menuDelete) {
                            me.deleteNewAndUsed();
                            
                        } else if (e.getSource() == menuC4) {
                            // The check item already holds its new state: false means it was just
                            // unchecked, so the tab goes; true means it was checked, so setTheTab
                            // inserts it in rank order, and the setSelected(true) there repeats
                            // the current state.
                            if (menuC4.isSelected() == false) {
                                removeTab("C4");
                            } else {
                                menuC4.setSelected(true);
                                setTheTab("C4");
                                
                                
                            }
                        } else if (e.getSource() == menuC3) {
                            if (menuC3.isSelected() == false) {
                                removeTab("C3");
                            } else {
                                menuC3.setSelected(true);
                                setTheTab("C3");
                            }
                        } else if (e.getSource() == menuC3B) {
                            if (menuC3B.isSelected() == false) {
                                removeTab("C3B");
                            }  else {
                                menuC3B.setSelected(true);
                                setTheTab("C3B");
                            }
                        } else if (e.getSource() == menuC3A) {
                            if (menuC3A.isSelected() == false) {
                                removeTab("C3A");
                            }  else {
                                menuC3A.setSelected(true);
                                setTheTab("C3A");
                            }
                        } else if (e.getSource() == menuC2) {
                            if (menuC2.isSelected() == false) {
                                removeTab("C2");
                            } else {
                                menuC2.setSelected(true);
                                setTheTab("C2");
                            }
                        } else if (e.getSource() == menuC1) {
                            if (menuC1.isSelected() == false) {
                                removeTab("C1");
                            } else {
                                menuC1.setSelected(true);
                                setTheTab("C1");
                            }
                        } else if (e.getSource() == menuA2) {
                            if (menuA2.isSelected() == false) {
                                removeTab("A2");
                            } else {
                                menuA2.setSelected(true);
                                setTheTab("A2");
                            }
                        } else if (e.getSource() == menuA1) {
                            if (menuA1.isSelected() == false) {
                                removeTab("A1");
                            } else {
                                menuA1.setSelected(true);
                                setTheTab("A1");
                            }
                        } else if (e.getSource() == menuPlus) {
                            if (menuPlus.isSelected() == false) {
                                removeTab("Plus");
                            } else {
                                menuPlus.setSelected(true);
                                setTheTab("Plus");
                            }
                        } else if (e.getSource() == menuMS) {
                            if (menuMS.isSelected() == false) {
                                removeTab("MS");
                            } else {
                                menuMS.setSelected(true);
                                setTheTab("MS");
                            }
                                
                            // Concept Sections
                        } else if (e.getSource() == menuCC4) {
                            // Concept items follow the same rule, unchecked removes and checked
                            // inserts, using the title with a trailing C.
                            if (menuCC4.isSelected() == false) {
                                removeTab("C4C");
                            } else {
                                menuCC4.setSelected(true);
                                setTheTab("C4C");
                            }
                        } else if (e.getSource() == menuCC3) {
                            if (menuCC3.isSelected() == false) {
                                removeTab("C3C");
                            } else {
                                menuCC3.setSelected(true);
                                setTheTab("C3C");
                            }
                        } else if (e.getSource() == menuCC3B) {
                            if (menuCC3B.isSelected() == false) {
                                removeTab("C3BC");
                            } else {
                                menuCC3B.setSelected(true);
                                setTheTab("C3BC");
                            }
                        } else if (e.getSource() == menuCC3A) {
                            if (menuCC3A.isSelected() == false) {
                                removeTab("C3AC");
                            }  else {
                                menuCC3A.setSelected(true);
                                setTheTab("C3AC");
                            }
                            
                        } else if (e.getSource() == menuCC2) {
                            if (menuCC2.isSelected() == false) {
                                removeTab("C2C");
                            }  else {
                                menuCC2.setSelected(true);
                                setTheTab("C2C");
                            }
                            
                        } else if (e.getSource() == menuCC1) {
                            if (menuCC1.isSelected() == false) {
                                removeTab("C1C");
                            }  else {
                                menuCC1.setSelected(true);
                                setTheTab("C1C");
                            }
                            
                            
                        } else if (e.getSource() == menuHighChallengeC) {
                            // Removes C2C and C1C, then inserts the four upper concept tabs;
                            // insertNewTab skips any tab already present, so choosing this preset
                            // twice does not duplicate tabs.
                            removeTab("C2C");
                            removeTab("C1C");
                            
                            setTheTab("C4C");
                            setTheTab("C3C");
                            setTheTab("C3BC");
                            setTheTab("C3AC");
                            
                            // setSelected fires no action event, so these calls only bring the
                            // check marks in line with the tabs and do not re-enter
                            // actionPerformed.
                            menuCC1.setSelected(false);
                            menuCC2.setSelected(false);
                            
                            menuCC4.setSelected(true);
                            menuCC3.setSelected(true);
                            menuCC3B.setSelected(true);
                            menuCC3A.setSelected(true);
                            
                            
                        } else if (e.getSource() == menuLowChallengeC){
                            
                            // Removes the top three concept tabs and ensures C3AC, C2C and C1C
                            // exist, then syncs the concept check marks.
                            removeTab("C4C");
                            removeTab("C3C");
                            removeTab("C3BC");
                            
                            setTheTab("C3AC");
                            setTheTab("C2C");
                            setTheTab("C1C");
                            
                            menuCC4.setSelected(false);
                            menuCC3.setSelected(false);
                            menuCC3B.setSelected(false);
                            
                            menuCC2.setSelected(true);
                            menuCC1.setSelected(true);
                            menuCC3A.setSelected(true);
                            
                        } else if (e.getSource() == menuHighChallenge) {
                            
                            // all of the regular levels need to be gone except for C3A through C4
                            
                            removeTab("MS");
                            // With MS removed just above, these removals finish clearing Plus
                            // through C2; removeTab ignores any title not currently shown.
                            removeTab("Plus");
                            removeTab("A1");
                            removeTab("A2");
                            removeTab("C1");
                            removeTab("C2");
                            
                            // Check marks are synced to the preset before the tabs are inserted;
                            // the order does not matter because setSelected fires no action event.
                            menuC1.setSelected(false);
                            menuC2.setSelected(false);
                            menuA2.setSelected(false);
                            menuA1.setSelected(false);
                            menuPlus.setSelected(false);
                            menuMS.setSelected(false);
                            
                            menuC4.setSelected(true);
                            menuC3.setSelected(true);
                            menuC3B.setSelected(true);
                            menuC3A.setSelected(true);
                            
                            // setTheTab does nothing for a tab already present, so only the
                            // missing tabs among C4 through C3A are added.
                            setTheTab("C4"); 
                            setTheTab("C3"); 
                            setTheTab("C3B"); 
                            setTheTab("C3A");
                            
                            
                        } else if (e.getSource() == menuLowChallenge){   
                            // remove the MS, Plus, A1, A2, C4, C3, C3B Levels
                            
                            removeTab("MS");
                            // With MS removed just above, this clears the remaining call levels
                            // outside C1 to C3A.
                            removeTab("Plus");
                            removeTab("A1");
                            removeTab("A2");
                            removeTab("C3B");
                            removeTab("C3");
                            removeTab("C4");
                            
                            menuC4.setSelected(false);
                            menuC3.setSelected(false);
                            menuC3B.setSelected(false);
                            menuA2.setSelected(false);
                            menuA1.setSelected(false);
                            menuPlus.setSelected(false);
                            menuMS.setSelected(false);
                            
                            menuC2.setSelected(true);
                            menuC1.setSelected(true);
                            menuC3A.setSelected(true);
                            
                            // C3A may already be shown from an earlier preset; insertNewTab then
                            // finds its rank and adds nothing.
                            setTheTab("C3A");
                            setTheTab("C2");
                            setTheTab("C1");
                            
                        } else if (e.getSource() == menuAdvanced) {
                            // Removes all six concept tabs and then all six C call tabs, leaving
                            // only the MS through A2 range to be shown.
                            removeTab("C1C");
                            removeTab("C2C");
                            removeTab("C3AC");
                            removeTab("C3BC");
                            removeTab("C3C");
                            removeTab("C4C");
                            
                            removeTab("C1");
                            removeTab("C2");
                            removeTab("C3A");
                            removeTab("C3B");
                            removeTab("C3");
                            removeTab("C4");
                            
                            menuC4.setSelected(false);
                            menuC3.setSelected(false);
                            menuC3B.setSelected(false);
                            menuC3A.setSelected(false);
                            menuC2.setSelected(false);
                            menuC1.setSelected(false);
                            menuCC4.setSelected(false);
                            menuCC3.setSelected(false);
                            menuCC3B.setSelected(false);
                            menuCC3A.setSelected(false);
                            menuCC2.setSelected(false);
                            menuCC1.setSelected(false);
                            
                            // Call and concept check marks are both updated here, since this
                            // preset also clears every concept tab.
                            menuA2.setSelected(true);
                            menuA1.setSelected(true);
                            menuPlus.setSelected(true);
                            menuMS.setSelected(true);
                            
                            // Each of these goes before the first tab of higher rank, or before
                            // the last tab when none ranks higher, so the result does not depend
                            // only on the call order.
                            setTheTab("MS"); 
                            setTheTab("Plus"); 
                            setTheTab("A1"); 
                            setTheTab("A2");
                            
                        } else if (e.getSource() == menuCallLevel) {
                                // Shows the same error dialog as fred; with a null parent the
                                // dialog has no owner window.
                                JOptionPane.showMessageDialog(null, "Invalid File Name", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
                                
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns on the seven items disabled at creation other than Save and Save As, which the open
     * branches set from getFileEnabler; this method only enables and never disables.
     */
    public void setEnabler() {
        menuAddCall.setEnabled(true);
        menuDeleteCall.setEnabled(true);
        menuFixSpelling.setEnabled(true);
        menuDuplicateCall.setEnabled(true);
        menuReload.setEnabled(true);
        menuDelete.setEnabled(true);
        menuClose.setEnabled(true);
    }
           
    /**
     * indexOfTab returns -1 when no tab has that title, so removing an absent level does nothing;
     * only the first tab with a matching title is removed.
     */
    public void removeTab(String tabString) {
        
        int n = pane.indexOfTab(tabString);
        if (n != -1) {
            pane.removeTabAt(n); 
        } 
    }
    
    /**
     * Installs a ButtonTabComponent, built with a reference to the pane, as the header of the tab
     * at tabIndex; that index must already exist in the pane.
     */
    public void setTabX(int tabIndex) {
        pane.setTabComponentAt(tabIndex, new ButtonTabComponent(pane));        
    }
    
    /**
     * Lowers tabIndex by one for each 0 flag found while index is below the shrinking bound,
     * turning a rank into a position among present tabs. Example: theTabs starting {1,0,1,0} with
     * tabIndex 3: index 0 sees 1; index 1 sees 0, so tabIndex becomes 2; index 2 is not below 2,
     * so the result is 2 and the 0 at index 3 is not counted.
     */
    public int findTheSpot(int tabIndex) {
        int index = 0;
        while (index < tabIndex) {
            if (theTabs[index++] == 0) {
                tabIndex--;
            }; 
        };
        return tabIndex;
    }
    
    
    public void fred() {
        // Modal error dialog with no owner window, since the parent is null.
        JOptionPane.showMessageDialog(null, "Invalid File Name", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
    }
    
    public static void main (String[] args) {
        
        // The constructor builds and shows the whole window, so main needs no reference to the
        // frame.
        new sdframe("SD Helper, ver. 7.18.22");
    }
    
    /**
     * Stores the caller's array itself rather than a copy, so later changes the caller makes to it
     * are seen here.
     */
    static void setTheTabs(int [] tabs) {
        theTabs = tabs;
    }
    
    static int [] getTheTabs() {
        // Returns the shared array itself, so changes made by the caller alter the state this
        // class reads.
        return theTabs;
    }
   
    /**
     * Unchecks the level item whose title matches, using the titles in theTabNames; a title with
     * no case changes nothing. Only the check mark changes and the tab is left as it is, and the
     * static menu fields must already be set by createMenuBar.
     */
    static void setTheLevelFalse(String theTitle){
        switch (theTitle) {
            case "C4":
                menuC4.setSelected(false);
                break;
            case "C3":
                menuC3.setSelected(false);
                break;
            case "C3B":
                menuC3B.setSelected(false);
                break;
            case "C3A":
                menuC3A.setSelected(false);
                break;
            case "C2":
                menuC2.setSelected(false);
                break;
            case "C1":
                menuC1.setSelected(false);
                break;
            case "A2":
                menuA2.setSelected(false);
                break;
            case "A1":
                menuA1.setSelected(false);
                break;
            case "Plus":
                menuPlus.setSelected(false);
                break;
            case "MS":
                menuMS.setSelected(false);
                break;
                
            case "C4C":
                menuCC4.setSelected(false);
                break;
            case "C3C":
                menuCC3.setSelected(false);
                break;
            case "C3BC":
                menuCC3B.setSelected(false);
                break;
            case "C3AC":
                menuCC3A.setSelected(false);
                break;
                
            case "C2C":
                menuCC2.setSelected(false);
                break;
            case "C1C":
                menuCC1.setSelected(false);
                break;
            }
    }
    
    /**
     * Looks up the rank of the title and passes both to insertNewTab, which skips the insert when
     * a tab of that rank already exists.
     */
    private void setTheTab(String theTabString) {
        int tabNumber = getTheTabNumber(theTabString);
        insertNewTab(theTabString,tabNumber);
        
    }
    
    /**
     * Returns the rank that keeps tabs ordered: C4 through MS are 0 to 9, the concept tabs 10 to
     * 15, Sight 16. Any other title keeps the starting 0 and so ranks the same as C4.
     */
    static int getTheTabNumber (String tabTitle) {
        int theNumber = 0;
        switch (tabTitle) {
            case "C4":
                theNumber = 0;
                break;
            case "C3":
                theNumber = 1;
                break;
            case "C3B":
                theNumber = 2;
                break;
            case "C3A":
                theNumber = 3;
                break;
            case "C2":
                theNumber = 4;
                break;
            case "C1":
                theNumber = 5;
                break;
            case "A2":
                theNumber = 6;
                break;
            case "A1":
                theNumber = 7;
                break;
            case "Plus":
                theNumber = 8;
                break;
            case "MS":
                theNumber = 9;
                break;
            case "C4C":
                theNumber = 10;
                break;
            case "C3C":
                theNumber = 11;
                break;
            case "C3BC":
                theNumber = 12;
                break;
            case "C3AC":
                theNumber = 13;
                break;
            case "C2C":
                theNumber = 14;
                break;
            case "C1C":
                theNumber = 15;
                break;
            // Sight ranks above every level tab, so level tabs are inserted before it.
            case "Sight":
                theNumber = 16;
                break;
            }
        return theNumber;
    }
    
    /**
     * Scans tabs left to right comparing ranks. Example: with tabs C4, C3A, C2, Sight and C3B
     * (rank 2) to insert, C4 is 0 and C3A is 3, which is greater, so the new tab goes in at index
     * 1 before C3A.
     */
    private void insertNewTab(String tabTitle,int tabNumber) {
        int tabTotal = pane.getTabCount();
        int found = 0;
        for (int i = 0; i < tabTotal; i++) {
            // A tab of the same rank already exists, so nothing is inserted; setting i to 99 ends
            // the loop as long as there are at most 100 tabs.
            if (getTheTabNumber(pane.getTitleAt(i)) == tabNumber){
                i = 99;
                found = 1;
            }
            else if (getTheTabNumber(pane.getTitleAt(i)) > tabNumber) {
                // Builds a fresh sdhelper for the level and inserts it where the first
                // higher-ranked tab was, shifting that tab one place right, then gives the new tab
                // its header component.
                pane.insertTab(tabTitle, null, new sdhelper(tabNumber), null, i);
                setTabX(i);
                i = 99;
                found = 1;
                
            }
        
        }
        // When no tab ranks equal or higher, the new tab goes at getTabCount()-1, before the
        // current last tab. The count then grows by one, so the new tab sits at getTabCount()-2:
        // with 5 tabs it goes in at index 4, the count becomes 6, and setTabX(4) is called.
        if (found == 0) {
            // Not found and nothing later: insert just before the last tab
            pane.insertTab(tabTitle, null, new sdhelper(tabNumber), null, pane.getTabCount()-1);
            setTabX(pane.getTabCount()-2);
        }
    }
  
}
