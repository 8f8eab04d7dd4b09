/*
 * Shows the custom components inside a JInternalFrame on a JDesktopPane, plus a button that opens
 * a modal JDialog holding another DateField. The constructor builds the whole component tree with
 * absolute bounds inside the internal frame; main then sets the close action and size and shows
 * the window.
 */
package br.com.zenmeren.gui.swing.demos;

import br.com.zenmeren.gui.swing.componentes.CalendarioPane;
import br.com.zenmeren.gui.swing.componentes.DateField;
import br.com.zenmeren.gui.swing.componentes.NumericField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class ComponentesInternalFrameDemo extends JFrame {

	private static final long serialVersionUID = 8992879322459002415L;

	public ComponentesInternalFrameDemo() {

		final JDesktopPane desktopPane = new JDesktopPane();
		getContentPane().add(desktopPane, BorderLayout.CENTER);

		final JInternalFrame internalFrame = new JInternalFrame();
		internalFrame.setMaximizable(true);
		internalFrame.setIconifiable(true);
		// Null layout, so every child added below needs setBounds to appear.
		internalFrame.getContentPane().setLayout(null);
		internalFrame.setTitle("teste");
		// A JInternalFrame starts hidden; without this it would not show in the desktop.
		internalFrame.setVisible(true);
		internalFrame.setBounds(109, 49, 293, 181);
		desktopPane.add(internalFrame);

		final DateField dateField = new DateField();
		dateField.setText("New DateField");
		dateField.setBounds(10, 10, 100, 20);
		internalFrame.getContentPane().add(dateField);

		final CalendarioPane calendarioPane = new CalendarioPane();
		calendarioPane.setBounds(116, 10, 163, 135);
		internalFrame.getContentPane().add(calendarioPane);

		final NumericField numericField = new NumericField();
		numericField.setBounds(10, 42, 100, 20);
		internalFrame.getContentPane().add(numericField);

		final JButton jdialogButton = new JButton();
		jdialogButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Walks from the internal frame to its desktop pane, then to that pane's root
				// pane, whose parent is this JFrame; the cast holds because the desktop sits in
				// this frame's content pane.
				JDialog dialogo = new JDialog((JFrame) internalFrame.getDesktopPane().getRootPane().getParent());
				// Closing the dialog releases it, as a new one is built at each click.
				dialogo.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				DateField dtf = new DateField();
				dtf.setPreferredSize(new Dimension(100, 20));
				dialogo.getContentPane().add(dtf);
				// pack runs before setLocationRelativeTo so the dialog's size is known when it is
				// centered.
				dialogo.pack();
				dialogo.setLocationRelativeTo(internalFrame.getDesktopPane().getRootPane().getParent());
				dialogo.setModal(true);
				// Being modal, setVisible blocks this handler until the dialog is closed.
				dialogo.setVisible(true);
			}
		});
		jdialogButton.setText("JDialog");
		jdialogButton.setBounds(10, 79, 100, 26);
		internalFrame.getContentPane().add(jdialogButton);

		final JPanel panel = new JPanel();
		final FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(2);
		flowLayout.setHgap(2);
		panel.setLayout(flowLayout);
		// A left-aligned strip with 2-pixel gaps along the top; nothing is added to it here.
		getContentPane().add(panel, BorderLayout.NORTH);

	}

	public static void main(String[] args) {
		JFrame frame = new ComponentesInternalFrameDemo();

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(800, 600));
		frame.setVisible(true);
	}

}
