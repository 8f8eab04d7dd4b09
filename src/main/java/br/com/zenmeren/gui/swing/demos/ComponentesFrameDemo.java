/*
 * Builds a demo window that places NumericField, DateField and CalendarioPane at fixed positions
 * beside a PlanoContaTreeView tree, with a Listar button that prints the tree's objects to
 * standard output. The constructor calls initialize, which asks for the content pane. Each getX
 * method creates its component on first call, stores it in its field and returns that same
 * instance afterwards, so the content pane getter fans out and builds everything else. The
 * button's listener reads the planoContaTreeView field directly and relies on that tree having
 * been built during construction.
 */
package br.com.zenmeren.gui.swing.demos;

import br.com.zenmeren.gui.swing.componentes.CalendarioPane;
import br.com.zenmeren.gui.swing.componentes.DateField;
import br.com.zenmeren.gui.swing.componentes.NumericField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComponentesFrameDemo extends JFrame {
	/**
	 * Each component is held in a field so its lazy getter returns the one instance it created;
	 * all start null until their getter runs.
	 */
	private JLabel calendarioPaneLabel;
	private JLabel numericFieldDecimalLabel;
	private NumericField numericFieldDecimal;
	private JLabel dateFieldLabel;
	private JLabel numericFieldLabel;
	private CalendarioPane calendarioPane;
	private DateField dateField;

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanelBotoes = null;
	private JButton jButtonListar = null;
	private JPanel jPanelControles = null;
	private PlanoContaTreeView planoContaTreeView = null;
	private NumericField numericField = null;

	public ComponentesFrameDemo() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The size is fixed rather than packed, so the absolutely placed controls must fit inside
		// it; the lowest, the calendar, reaches y 157+135=292.
		this.setSize(593, 389);
		// Closing this window ends the JVM.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setTitle("JFrame");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Building this pane also builds every other component, through the nested getters called
		// below.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanelBotoes(), BorderLayout.SOUTH);
			jContentPane.add(getJPanelControles(), BorderLayout.CENTER);
			// WEST gives the tree its preferred width, and CENTER gets the remaining space for the
			// controls.
			jContentPane.add(getPlanoContaTreeView(), BorderLayout.WEST);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanelBotoes
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelBotoes() {
		if (jPanelBotoes == null) {
			jPanelBotoes = new JPanel();
			jPanelBotoes.setLayout(new FlowLayout());
			jPanelBotoes.add(getJButtonListar(), null);
		}
		return jPanelBotoes;
	}

	/**
	 * This method initializes jPanelControles
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelControles() {
		if (jPanelControles == null) {
			jPanelControles = new JPanel();
			// Null layout: each child shows only at the bounds its getter sets; a child added
			// without setBounds would have zero size.
			jPanelControles.setLayout(null);
			jPanelControles.add(getNumericField());
			jPanelControles.add(getDateField());
			jPanelControles.add(getCalendarioPane());
			jPanelControles.add(getNumericFieldLabel());
			jPanelControles.add(getDateFieldLabel());
			jPanelControles.add(getNumericFieldDecimal());
			jPanelControles.add(getNumericFieldDecimalLabel());
			jPanelControles.add(getCalendarioPaneLabel());
		}
		return jPanelControles;
	}

	/**
	 * This method initializes planoContaTreeView
	 * 
	 * @return br.com.zenmeren.gui.swing.demos.PlanoContaTreeView
	 */
	private PlanoContaTreeView getPlanoContaTreeView() {
		if (planoContaTreeView == null) {
			planoContaTreeView = new PlanoContaTreeView();
		}
		return planoContaTreeView;
	}

	/**
	 * This method initializes jButtonListar
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonListar() {
		if (jButtonListar == null) {
			jButtonListar = new JButton();
			jButtonListar.setText("Listar");
			// The listener reads the field, not the getter; the field is already set because
			// getJContentPane called getPlanoContaTreeView during construction.
			jButtonListar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Lista cada plano de conta da arvore junto com o seu pai
					List<Object> objetos = planoContaTreeView.getObjetos();
					for (Iterator<Object> itt = objetos.iterator(); itt.hasNext();) {
						// The cast assumes every object from getObjetos is a PlanoConta; any other
						// kind throws ClassCastException on the click.
						PlanoConta planoConta = (PlanoConta) itt.next();
						// Together with the println, this writes one line per object in the form
						// parent-->node; a null parent prints as the text null.
						System.out.print(planoConta.getPai());
						System.out.println("-->" + planoConta);
					}
				}
			});
		}
		return jButtonListar;
	}

	/**
	 * This method initializes numericField
	 * 
	 * @return br.com.zenmeren.gui.swing.componentes.NumericField
	 */
	private NumericField getNumericField() {
		if (numericField == null) {
			numericField = new NumericField();
			// x 209 sits right of the labels, which start at x 10 and are 163 wide, ending at 173.
			// No setDecimal call here, so it keeps NumericField's initial setting.
			numericField.setBounds(new Rectangle(209, 28, 163, 20));
		}
		return numericField;
	}

	/**
	 * This method initializes dateField
	 * 
	 * @return br.com.zenmeren.gui.swing.componentes.DateField
	 */
	protected DateField getDateField() {
		if (dateField == null) {
			dateField = new DateField();
			// Narrower (100) than the 163-wide numeric fields; y 101 lines up with its label at y
			// 105.
			dateField.setBounds(209, 101, 100, 20);
		}
		return dateField;
	}

	/**
	 * This method initializes calendarioPane
	 * 
	 * @return br.com.zenmeren.gui.swing.componentes.CalendarioPane
	 */
	protected CalendarioPane getCalendarioPane() {
		if (calendarioPane == null) {
			calendarioPane = new CalendarioPane();
			// Sits below its label at y 135 and spans x 100 to 263 and y 157 to 292.
			calendarioPane.setBounds(100, 157, 163, 135);
		}
		return calendarioPane;
	}

	/**
	 * This method initializes numericFieldLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getNumericFieldLabel() {
		if (numericFieldLabel == null) {
			numericFieldLabel = new JLabel();
			numericFieldLabel.setText("numericField (decimal=0)");
			numericFieldLabel.setBounds(10, 30, 163, 16);
		}
		return numericFieldLabel;
	}

	/**
	 * This method initializes dateFieldLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getDateFieldLabel() {
		if (dateFieldLabel == null) {
			dateFieldLabel = new JLabel();
			dateFieldLabel.setText("dateField");
			dateFieldLabel.setBounds(10, 105, 163, 16);
		}
		return dateFieldLabel;
	}

	/**
	 * This method initializes numericFieldDecimal
	 * 
	 * @return br.com.zenmeren.gui.swing.componentes.NumericField
	 */
	protected NumericField getNumericFieldDecimal() {
		if (numericFieldDecimal == null) {
			numericFieldDecimal = new NumericField();
			// Two decimal places, in contrast with numericField, which is left at its initial
			// setting.
			numericFieldDecimal.setDecimal(2);
			numericFieldDecimal.setBounds(209, 64, 163, 20);
		}
		return numericFieldDecimal;
	}

	/**
	 * This method initializes numericFieldDecimalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getNumericFieldDecimalLabel() {
		if (numericFieldDecimalLabel == null) {
			numericFieldDecimalLabel = new JLabel();
			numericFieldDecimalLabel.setText("numericField (decimal=2)");
			numericFieldDecimalLabel.setBounds(10, 66, 163, 16);
		}
		return numericFieldDecimalLabel;
	}

	/**
	 * This method initializes calendarioPaneLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getCalendarioPaneLabel() {
		if (calendarioPaneLabel == null) {
			calendarioPaneLabel = new JLabel();
			calendarioPaneLabel.setText("calendarioPane");
			calendarioPaneLabel.setBounds(10, 135, 163, 16);
		}
		return calendarioPaneLabel;
	}

	public static void main(String[] args) {
		ComponentesFrameDemo frm = new ComponentesFrameDemo();
		frm.setVisible(true);
	}

}
