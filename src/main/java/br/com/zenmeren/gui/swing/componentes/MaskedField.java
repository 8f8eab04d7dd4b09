/*
 * Digit-only formatted text field driven by a MaskFormatter. Positions not yet filled show as '_',
 * and the field can check that it has been filled. The constructor installs a formatter that
 * commits a value of null when the text holds no digits at all. keyTyped and keyPressed filter
 * what the keyboard can enter. validar clears any old error, tests the required flag against that
 * null-or-"" value, and on failure colours the field and gives it focus; limpar restores the
 * original background.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.MaskFormatter;

import org.apache.log4j.Logger;

public class MaskedField extends JFormattedTextField implements KeyListener,
		Validavel {

	private static final Logger LOGGER = Logger.getLogger(MaskedField.class);

	public static final String TELEFONE = "(##) ####-####";
	public static final String CPF = "###.###.###-##";
	public static final String CEP = "##.###-###";
	public static final String RG = "###.###.###.###";

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the same formatter the constructor passed to super, so mask changes made here act on
	 * the live field.
	 */
	MaskFormatter maskFormatter = null;
	
	
	private Boolean obrigatorio = false;
	private String erroObrigatoriedade = "Preenchimento obrigatório.";
	private Color defaultBackgroundcolor;
	private String msgErro;
	
	private JLabel label;
	
	public MaskedField() {
		super(new MaskFormatter() {
			private static final long serialVersionUID = 1L;

			@Override
			public Object stringToValue(String string) throws ParseException {
				// With mask TELEFONE and nothing typed, the text "(__) ____-____" loses every
				// non-digit and leaves "", so the value becomes null instead of a parse error on
				// the placeholders.
				if (string == null
						|| string.replaceAll("[^0-9]", "").length() == 0) {
					return null;
				}
				return super.stringToValue(string);
			}

		});
		// getFormatter returns the anonymous MaskFormatter given to super, so this cast holds.
		this.maskFormatter = (MaskFormatter) this.getFormatter();
		this.maskFormatter.setPlaceholderCharacter('_');
		this.addKeyListener(this);
		// Read after construction so limpar can put back the look-and-feel colour after validar
		// has painted the error colour.
		this.defaultBackgroundcolor = getBackground();
	}

	public String getMascara() {
		return this.maskFormatter.getMask();
	}

	/**
	 * If setMask throws ParseException, the error is logged and the column, placeholder and value
	 * steps below are skipped.
	 */
	public void setMascara(String mask) {
		try {
			this.maskFormatter.setMask(mask);
			// The width follows the mask length: CPF has 14 characters, so the field gets 14
			// columns.
			this.setColumns(mask.length());
			this.maskFormatter.setPlaceholderCharacter('_');
			this.setValue("");
		} catch (ParseException e) {
			LOGGER.error("Falha ao parsear", e);
		}

	}

	/**
	 * Invoked when a key has been typed.
	 * This event occurs when a key press is followed by a key release.
	 */
	@Override
	public void keyTyped(KeyEvent event) {
		// Only '0' to '9' pass; every other typed character is consumed, so mask literals are
		// never typed by hand.
		if (event.getKeyChar() >= '0'
				&& event.getKeyChar() <= '9') {
			return;
		}
		event.consume();
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	@Override
	public void keyPressed(KeyEvent event) {
		// bloqueia colar, Control-V
		if (event.isControlDown() && (event.getKeyCode() == KeyEvent.VK_V)) {
			event.consume();
		}
	}

	/**
	 * Invoked when a key has been released.
	 */
	@Override
	public void keyReleased(KeyEvent event) {

	}

	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#limpar()
	 */
	@Override
	public void limpar() {
		msgErro = null;
		this.setBackground(defaultBackgroundcolor);
	}
	
	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#validar()
	 */
	@Override
	public boolean validar() {
		// Cleared first so a previous message doesn't stick. Blank means a null value (see the
		// formatter) or "".
		limpar();
		
		// A null value comes from the formatter above when the text had no digits.
		if (obrigatorio && (getValue() == null || getValue().equals(""))) {
			if (label != null) {
				// With a label reading "CPF:", the message is "CPF: Preenchimento obrigatório.".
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
