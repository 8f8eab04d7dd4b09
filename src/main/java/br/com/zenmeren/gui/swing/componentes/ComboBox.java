/*
 * Combo box that can be marked as required: validar fails when it is enabled, required and has no
 * selected item, then paints an error background, takes focus and keeps a message for getMensagem;
 * limpar undoes the background and the message.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class ComboBox
	extends JComboBox<Object> 
	implements Validavel, KeyListener
{

	private static final long serialVersionUID = 1L;

	private Boolean obrigatorio = false;
	private String erroObrigatoriedade = "Preenchimento obrigatório.";
	/**
	 * Captured while the combo is being constructed; limpar restores this color, not one set
	 * later.
	 */
	private Color defaultBackgroundcolor = this.getBackground();
	private String msgErro;
	private JLabel label;
	
	public ComboBox() {
		super();
		this.addKeyListener(this);
	}
	
	public ComboBox(ComboBoxModel<Object> aModel) {
		super(aModel);
		this.addKeyListener(this);
	}

	
	public ComboBox(Object[] items) {
		super(items);
		this.addKeyListener(this);
	}
	
	public ComboBox(Vector<Object> items) {
		super(items);
		this.addKeyListener(this);
	}
	
	public Boolean getObrigatorio() {
		return obrigatorio;
	}
	
	@Override
	public void limpar() {
		msgErro = null;
		setBackground(defaultBackgroundcolor);
	}
	
	public void setObrigatorio(Boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}
	
	@Override
	public boolean validar() {
		limpar();
		
		// A disabled combo passes whatever is selected.
		if (this.isEnabled() &&
			this.obrigatorio && this.getSelectedItem() == null) {

			if (this.label != null) {
				// With a label reading Cidade the message becomes Cidade Preenchimento
				// obrigatório.
				msgErro = this.label.getText() + " " + this.erroObrigatoriedade;
			} else {
				msgErro = this.erroObrigatoriedade;
			}
		}
		
		if (msgErro != null) {
			setBackground(ERROR_COLOR);
			requestFocus();
		}
		
		// True only when this call set no message, since limpar cleared the previous one first.
		return msgErro == null;
	}
	
	public String getErroObrigatoriedade() {
		return erroObrigatoriedade;
	}
	
	@Override
	public String getMensagem() {
		return msgErro;
	}
	
	public void setErroObrigatoriedade(String erroObrigatoriedade) {
		this.erroObrigatoriedade = erroObrigatoriedade;
	}
	
	public JLabel getLabel() {
		return label;
	}
	
	public void setLabel(JLabel label) {
		this.label = label;
	}
	
	@Override
	public void keyTyped(KeyEvent event) {

		
	}
	
	@Override
	public void keyPressed(KeyEvent event) {

		
	}
	
	@Override
	public void keyReleased(KeyEvent event) {

		
	}

	@Override
	public void selecionar() {
		// Selecting this field only means moving focus to the combo.
		requestFocus();
	}
	
}
