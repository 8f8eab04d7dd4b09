package br.com.zenmeren.gui.swing.componentes;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.NumberFormatter;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * 
 * Componente para numérico 
 */
public class NumericField extends JFormattedTextField implements KeyListener, Validavel {
	
	static final long serialVersionUID = -3659830934553647213L;
	private int maxlength = 12;
	private boolean decimal;
	private boolean permiteNegativo = true;
	private Boolean obrigatorio = false;
	private String erroObrigatoriedade = "Preenchimento obrigatório.";
	private Color defaultBackgroundcolor;	
	private String msgErro;
	private JLabel label;
	/**
	 * Assigned by createDefaultModel while the superclass constructor runs; it must keep no
	 * initializer, or that initializer would reset it to null after super returns.
	 */
	private NumPlainDocument numDocument;

	public NumericField() {
		super(new FormatoNumerico());
		NumberFormatter numberFormatter = (NumberFormatter) super.getFormatter();
		// The document shares the formatter's DecimalFormat object, so fraction settings apply
		// both to keystroke checks and to display.
		this.numDocument.formato = (DecimalFormat) numberFormatter.getFormat();
		setHorizontalAlignment(SwingConstants.RIGHT);
		// Starts integer-only with no grouping, so 1234 stays "1234"; setDecimal changes the
		// digits.
		this.numDocument.formato.setMaximumFractionDigits(0);
		this.numDocument.formato.setMinimumFractionDigits(0);
		this.numDocument.formato.setGroupingUsed(false);
		this.addKeyListener(this);
		this.defaultBackgroundcolor = getBackground();
	}
	
	public int getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
	}

	/* (non-Javadoc)
	 * @see javax.swing.text.JTextComponent#createDefaultModel()
	 */
	@Override
	protected Document createDefaultModel() {
		// Called from the JTextComponent constructor, before this class's constructor body.
		numDocument = new NumPlainDocument();
		return numDocument;
	}
	
	
	public int getDecimal() {
		// Returns the digit count, not the decimal flag.
		return this.numDocument.formato.getMaximumFractionDigits();
	}

	/**
	 * Seta numero de digitos decimais 
	 * @param numDigitos
	 */
	public void setDecimal(int numDigitos) {
		// Min equals max, so exactly numDigitos decimals always show; with a comma separator
		// setDecimal(2) formats 5 as "5,00".
		this.numDocument.formato.setMaximumFractionDigits(numDigitos);
		this.numDocument.formato.setMinimumFractionDigits(numDigitos);
		// This flag alone decides whether the ',' key is accepted.
		if (numDigitos > 0) {
			this.decimal = true;			
		} else {
			this.decimal = false;			
		}
	}
	
	public boolean isPermiteNegativo() {
		return permiteNegativo;
	}

	/**
	 * Valores negativos serão possíveis se o argumento for true.
	 * @param permiteNegativo
	 */
	public void setPermiteNegativo(boolean permiteNegativo) {
		this.permiteNegativo = permiteNegativo;
	}

	/**
	 * Invoked when a key has been typed.
	 * This event occurs when a key press is followed by a key release.
	 */
	@Override
	public void keyTyped(KeyEvent event) {
		JTextField txtField = (JTextField) event.getSource();
		
		// Trims before this key is applied and does not block the key, so with maxlength 12 the
		// text can hold 13 characters until the next keystroke.
		if (txtField.getText().trim().length() > this.maxlength) {
			txtField.setText(txtField.getText().substring(0, this.maxlength));
		}
		
		// permite ponto decimal
		if (event.getKeyChar() == '.') {
			// Lets '.' enter the decimal separator, which this field takes to be ','.
			event.setKeyChar(',');
		}
		
		// Only one '-' is allowed; where it lands is left to the document's parse check.
		if (event.getKeyChar() == '-' && (!this.permiteNegativo || txtField.getText().contains("-"))) {
			event.consume();
			return;
		}
		
		if (event.getKeyChar() == ',') {
			// A ',' is refused on integer fields, when one already exists, or on an empty field.
			if (!decimal || txtField.getText().contains(",") || txtField.getText().length() == 0) {
				event.consume();				
			}
			return;
		}

		if ((event.getKeyChar() < '0' || event.getKeyChar() > '9')
				&& (event.getKeyChar() != ',')
				&& (event.getKeyChar() != '-')
				) {
			event.consume();
			return;
		}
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

	public Boolean getObrigatorio() {
		return obrigatorio;
	}
	
	/**
	 * Empty or unparsable text yields 0.0, so callers can't tell empty from zero; otherwise
	 * DecimalFormat gives a Long or a Double.
	 */
	public Number getValorNumerico() {
		try {
			return this.numDocument.formato.parse(getText());
		} catch (ParseException e) {
			return 0d;
		}
	}

	public void setObrigatorio(Boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public void setValorNumerico(Number valor) {
		if (valor != null) {
			// Formats with the current fraction digits; null clears the field.
			this.setText(this.numDocument.formato.format(valor));			
		}
		else {
			this.setText("");
		}
	}


	public String getErroObrigatoriedade() {
		return erroObrigatoriedade;
	}

	public void setErroObrigatoriedade(String erroObrigatoriedade) {
		this.erroObrigatoriedade = erroObrigatoriedade;
	}
	

	
	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#limpar()
	 */
	@Override
	public void limpar() {
		msgErro = null;
		this.setBackground(defaultBackgroundcolor);
	}
	
	public JLabel getLabel() {
		return label;
	}

	/* 
	 * (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#validar()
	 */
	@Override
	public boolean validar() {
		// Cleared first so an earlier failure does not persist.
		limpar();
		
		// Zero counts as not filled, so a required field holding 0 fails; disabled fields always
		// pass.
		if (isEnabled() && obrigatorio && (getValorNumerico() == null || getValorNumerico().doubleValue() == 0)) {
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
	
	public void setLabel(JLabel label) {
		this.label = label;
	}	
	
	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#getMensagem()
	 */
	@Override
	public String getMensagem() {
		return this.msgErro;		
	}

	/**
	 * Formatador que converte texto vazio em null.
	 */
	private static class FormatoNumerico
			extends	NumberFormatter {
		
		public FormatoNumerico() {
			super();
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.text.DefaultFormatter#stringToValue(java.lang.String)
		 */
		@Override
		public Object stringToValue(String string) throws ParseException {
			// Empty text commits as null instead of raising ParseException.
			if (string.length() != 0) {
				return super.stringToValue(string);
			}
			else {
				return null;
			}
		}
	}

	/* (non-Javadoc)
	 * @see br.com.zenmeren.gui.swing.componentes.Validavel#selecionar()
	 */
	@Override
	public void selecionar() {
		requestFocus();		
	}
	
	/**
	 * 
	 * NumPlainDocument
	 *
	 */
	class NumPlainDocument extends	PlainDocument {

		private static final long serialVersionUID = 1L;
		private transient final Logger LOGGER = Logger.getLogger(NumPlainDocument.class);
		
		protected NumberFormat formato;
		/**
		 * Reused on every insert and reset to 0 before each parse.
		 */
		private transient ParsePosition parsePos = new ParsePosition(0);

		
		/* (non-Javadoc)
		 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
		 */
		@Override
		public void insertString(int offs, String str, AttributeSet a)
				throws BadLocationException {
	 
		    // AbstractDocument's write lock is reentrant for the same thread, so
		    // super.insertString below can take it again.
		    writeLock();
		    String targetString = null; 
	 
		    try {
		      if (str == null || str.length() == 0) {
		        return;
		      }
	 
		      AbstractDocument.Content content = getContent();
		      // The length includes the newline AbstractDocument always keeps at the end, hence
		      // the "- 1" below: "12" is length 3, and inserting "5" at 1 builds "152".
		      int length = content.length();
	 
		      /*
		       * Unlike "javax.swing.text.PlainDocument", this implementation
		       * doesn't append the string to the end of the document first and
		       * then try to format and parse. It first generates the target
		       * string from the old string and the string being inserted, and then
		       * parse the target string. By doing so, we will get the right result
		       * if the user make changes in the middle of the number to increase
		       * the accuracy.
		       */
	 
			targetString = content.getString(0, offs) + str
					+ content.getString(offs, length - offs - 1);
	 
			length = targetString.length();
	 
		      parsePos.setIndex(0);
		      formato.parse(targetString, parsePos);
	 
		      // so insere se o texto resultante inteiro for um numero valido
		      int endIndex = parsePos.getIndex();
			// Parse stops at the first unusable character, e.g. "12a" stops at 2 of 3, so the
			// insert is dropped with no error.
			if (endIndex == length) {
				super.insertString(offs, str, a);
			}
		    } catch (NumberFormatException nfe) {
		      LOGGER.error("Falha ao parsear o numero " + targetString, nfe);
		    } 
			finally {
				// Also runs on the early return for empty input.
				writeUnlock();
			}
		  }
		
	}

}
