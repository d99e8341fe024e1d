/*
 * The component of a level tab in the JTabbedPane: the tab's title and a
 * button that closes the tab and unchecks its item under Call Levels or
 * Concept Levels, so that checking it again brings the tab back.
 */
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ButtonTabComponent extends JPanel implements ActionListener
{
    private final JTabbedPane pane;

    public ButtonTabComponent(JTabbedPane thePane)
    {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pane = thePane;
        setOpaque(false);

        // the label shows the title of the tab this component stands on
        JLabel title = new JLabel()
        {
            @Override
            public String getText()
            {
                int index = pane.indexOfTabComponent(ButtonTabComponent.this);
                return index == -1 ? "" : pane.getTitleAt(index);
            }
        };
        title.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        add(title);

        JButton closeButton = new JButton("x");
        closeButton.setMargin(new Insets(0, 2, 0, 2));
        closeButton.setFocusable(false);
        closeButton.addActionListener(this);
        add(closeButton);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        int index = pane.indexOfTabComponent(this);
        if (index != -1)
        {
            String theTitle = pane.getTitleAt(index);
            pane.removeTabAt(index);
            sdframe.setTheLevelFalse(theTitle);
        }
    }
}
