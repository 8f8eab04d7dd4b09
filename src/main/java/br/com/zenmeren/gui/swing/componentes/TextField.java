/*
 * Text field that caps its length at maxlength and can be marked as required. keyTyped blocks new
 * characters once the limit is reached, and keyReleased cuts back any text that has grown past it.
 * validar first clears the old error. It then fails only when the field is enabled, required and
 * blank after trimming. On failure the error message takes the label text as a prefix, the field
 * turns the error colour and it receives focus.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class TextField extends JTextField implements KeyListener, Validavel {

	private static final long serialVersionUID = -1154519597499440908L;
	/**
	 * The default cap is 45 characters. The field is package-private, so the setter is the usual
	 * way to change it.
	 */
	int maxlength = 45;

	private Boolean obrigatorio = false;
	private String erroObrigatoriedade = "Preenchimento obrigatório.";
	private Color defaultBackgroundcolor;	
	private String msgErro;
	private JLabel label;

	public TextField() {
		this.addKeyListener(this);
		// Captured here so limpar can restore it after an error colour.
		this.defaultBackgroundcolor = getBackground();		
	}
	
	public int getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
	}

	/**
	 * Invoked when a key has been typed.
	 * This event occurs when a key press is followed by a key release.
	 */
	@Override
	public void keyTyped(KeyEvent event) {
		JTextField txtField = (JTextField) event.getSource();
		// The test is >= rather than >, so with the limit at 45 the 46th typed character is
		// consumed.
		if (txtField.getText().length() >= this.maxlength) {
			event.consume();
		} 
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	@Override
	public void keyPressed(KeyEvent event) {

	}

	/**
	 * Invoked when a key has been released.
	 */
	@Override
	public void keyReleased(KeyEvent event) {
		JTextField txtField = (JTextField) event.getSource();
		// Covers text that got past keyTyped: a 50-character text is cut to its first 45 when the
		// key is released.
		if (txtField.getText().length() > this.maxlength) {
			txtField.setText(txtField.getText().substring(0, this.maxlength));
		}
	}
			
	/**
	 * Obrigatorio.
	 * @return
	 */
	public Boolean getObrigatorio() {
		return obrigatorio;
	}
	
	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#limpar()
	 */
	@Override
	public void limpar() {
		msgErro = null;		
		setBackground(defaultBackgroundcolor);
	}

	/**
	 * Obrigatorio.
	 * @param obrigatorio
	 */
	public void setObrigatorio(Boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#validar()
	 */
	@Override
	public boolean validar() {
		limpar();
		
		// The text is trimmed, so a field holding only spaces counts as empty. A disabled field
		// never fails this check.
		if (isEnabled() && obrigatorio && "".equals(getText().trim())) {
			if (label != null) {
				// With a label reading "Nome:", the message becomes "Nome: Preenchimento
				// obrigatório.".
				msgErro = label.getText() + " " + erroObrigatoriedade;				
			}
			else {
				msgErro = erroObrigatoriedade;
			}
		} 
		
		if (msgErro != null) {
			setBackground(Validavel.ERROR_COLOR);
			requestFocus();			
		}
		
		return msgErro == null;
	}

	public String getErroObrigatoriedade() {
		return erroObrigatoriedade;
	}

	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#getMensagem()
	 */
	@Override
	public String getMensagem() {
		return this.msgErro;		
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

	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#selecionar()
	 */
	@Override
	public void selecionar() {
		requestFocus();		
	}
	
}
