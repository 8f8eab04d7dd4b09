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

/**
 * Demo frame that places the custom fields at fixed pixel positions beside a PlanoContaTreeView.
 * Each getter creates its component on the first call and returns that same instance on later
 * calls.
 */
public class ComponentesFrameDemo extends JFrame {
	private JLabel textfieldmaxlength45Label_3;
	private JLabel textfieldmaxlength45Label;
	private NumericField numericField_2;
	private JLabel textfieldmaxlength45Label_2;
	private JLabel textfieldmaxlength45Label_1;
	private CalendarioPane calendarioPane;
	private DateField dateField;

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanelBotoes = null;
	private JButton jButton = null;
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
		// The calendar ends at y 292 (157 + 135), so the height of 389 leaves room for it above
		// the button bar.
		this.setSize(593, 389);
		// Closing this frame ends the whole JVM.
		this.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setTitle("JFrame");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// The content pane is built once; repeat calls return the same panel with its children
		// already attached.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanelBotoes(), java.awt.BorderLayout.SOUTH);
			jContentPane.add(getJPanelControles(), java.awt.BorderLayout.CENTER);
			// The tree is placed WEST at its preferred width, and the controls panel in CENTER
			// takes the remaining space.
			jContentPane.add(getPlanoContaTreeView(), java.awt.BorderLayout.WEST);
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
			jPanelBotoes.add(getJButton(), null);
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
			// With a null layout nothing is sized automatically. Every child added below must get
			// setBounds, or it stays 0x0 and is not drawn.
			jPanelControles.setLayout(null);
			jPanelControles.add(getNumericField());
			jPanelControles.add(getDateField());
			jPanelControles.add(getCalendarioPane());
			jPanelControles.add(getTextfieldmaxlength45Label_1());
			jPanelControles.add(getTextfieldmaxlength45Label_2());
			jPanelControles.add(getNumericField_2());
			jPanelControles.add(getTextfieldmaxlength45Label());
			jPanelControles.add(getTextfieldmaxlength45Label_3());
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
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("Listar");
			jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Lista cada plano de conta da arvore junto com o seu pai
					List<Object> objetos = planoContaTreeView.getObjetos();
					// Prints each object returned by the tree, one line per object, with its
					// parent before the arrow.
					for (Iterator<Object> itt = objetos.iterator(); itt.hasNext();) {
						// The cast requires every object in the list to be a PlanoConta; any other
						// type throws ClassCastException.
						PlanoConta planoConta = (PlanoConta) itt.next();
						// print(Object) writes "null" when getPai returns null, so a plan with no
						// parent prints as null-->plan.
						System.out.print(planoConta.getPai());
						System.out.println("-->" + planoConta);
					}
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes numericField
	 * 
	 * @return br.com.zenmeren.gui.swing.componentes.NumericField
	 */
	private NumericField getNumericField() {
		if (numericField == null) {
			numericField = new NumericField();
			// The fields share x 209 so they line up to the right of the labels, which span x 10
			// to 173. Each field's y sits about 2 px above its label's y: 28/30, 64/66, 101/105.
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
			// The calendar is placed below its label at y 135 and starts further left, at x 100,
			// because it is wider and taller than the fields.
			calendarioPane.setBounds(100, 157, 163, 135);
		}
		return calendarioPane;
	}

	/**
	 * This method initializes textfieldmaxlength45Label_1
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getTextfieldmaxlength45Label_1() {
		if (textfieldmaxlength45Label_1 == null) {
			textfieldmaxlength45Label_1 = new JLabel();
			textfieldmaxlength45Label_1.setText("numericField (decimal=0)");
			textfieldmaxlength45Label_1.setBounds(10, 30, 163, 16);
		}
		return textfieldmaxlength45Label_1;
	}

	/**
	 * This method initializes textfieldmaxlength45Label_2
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getTextfieldmaxlength45Label_2() {
		if (textfieldmaxlength45Label_2 == null) {
			textfieldmaxlength45Label_2 = new JLabel();
			textfieldmaxlength45Label_2.setText("dateField");
			textfieldmaxlength45Label_2.setBounds(10, 105, 163, 16);
		}
		return textfieldmaxlength45Label_2;
	}

	/**
	 * This method initializes numericField_2
	 * 
	 * @return br.com.zenmeren.gui.swing.componentes.NumericField
	 */
	protected NumericField getNumericField_2() {
		if (numericField_2 == null) {
			numericField_2 = new NumericField();
			// Two decimal places, as the label text "decimal=2" states.
			numericField_2.setDecimal(2);
			numericField_2.setBounds(209, 64, 163, 20);
		}
		return numericField_2;
	}

	/**
	 * This method initializes textfieldmaxlength45Label
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getTextfieldmaxlength45Label() {
		if (textfieldmaxlength45Label == null) {
			textfieldmaxlength45Label = new JLabel();
			textfieldmaxlength45Label.setText("numericField (decimal=2)");
			textfieldmaxlength45Label.setBounds(10, 66, 163, 16);
		}
		return textfieldmaxlength45Label;
	}

	/**
	 * This method initializes textfieldmaxlength45Label_3
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getTextfieldmaxlength45Label_3() {
		if (textfieldmaxlength45Label_3 == null) {
			textfieldmaxlength45Label_3 = new JLabel();
			textfieldmaxlength45Label_3.setText("calendarioPane");
			textfieldmaxlength45Label_3.setBounds(10, 135, 163, 16);
		}
		return textfieldmaxlength45Label_3;
	}

	public static void main(String[] args) {
		ComponentesFrameDemo frm = new ComponentesFrameDemo();
		frm.setVisible(true);
	}

}
