package br.com.zenmeren.gui.swing.componentes;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

/**
 * Password field with a character limit (default 45) and the Validavel required check.
 */
public class PasswordField extends JPasswordField implements KeyListener,
		Validavel {

	private static final long serialVersionUID = -1154519597499440908L;
	private static final Logger LOGGER = Logger.getLogger(PasswordField.class);
	int maxlength = 45;
	
	private Boolean obrigatorio = false;
	private String erroObrigatoriedade = "Preenchimento obrigatório.";
	private Color defaultBackgroundcolor;	
	private String msgErro;

	private JLabel label;
	
	public PasswordField() {
		this.addKeyListener(this);
		// Saved so limpar can undo the error colour.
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
		JPasswordField txtField = (JPasswordField) event.getSource();		
		
		// Stops new characters once maxlength is reached, so at most maxlength come from typing.
		if (txtField.getPassword().length >= this.maxlength) {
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
		JPasswordField txtField = (JPasswordField) event.getSource();
		// Cuts back any text that got past keyTyped; with maxlength 45, 50 characters become the
		// first 45.
		if (txtField.getPassword().length > this.maxlength) {
			try {
				txtField.setText(txtField.getDocument().getText(0, this.maxlength));
			} catch (BadLocationException ex) {
				 LOGGER.error("Falha ao setar o texto", ex);
			}
		}
	}

	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#limpar()
	 */
	@Override
	public void limpar() {
		msgErro = null;		
		setBackground(defaultBackgroundcolor);
	}
	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#validar()
	 */
	@Override
	public boolean validar() {
		// Cleared first so a previous message doesn't stick; disabled fields never fail the
		// required check.
		limpar();
		
		if (isEnabled() && obrigatorio && getPassword().length == 0) {
			if (label != null) {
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
	
	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#getMensagem()
	 */
	@Override
	public String getMensagem() {
		return this.msgErro;		
	}
	
	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#selecionar()
	 */
	@Override
	public void selecionar() {
		requestFocus();		
	}
			
	public Boolean getObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(Boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public String getErroObrigatoriedade() {
		return erroObrigatoriedade;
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
		
}
