/*
 * Combines a masked dd/MM/yyyy text field with a button that opens a borderless calendar popup
 * below the field, and validates the typed date. The popup opens through actionPerformed, from a
 * button click or from Down released on the field or the button. That method builds a new JWindow
 * owned by the field's window and registers this object for ancestor moves, resizes, visibility
 * changes and calendar property changes. Each of those events ends in fecharJanela, which disposes
 * the popup. focusLost and validar only accept text that parses and formats back to exactly the
 * same string.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

/**
 * Componente de data. 
 */
public class DateField extends JPanel implements FocusListener, ActionListener, HierarchyBoundsListener, 
                HierarchyListener, PropertyChangeListener, KeyListener, Validavel {
        private static final long serialVersionUID = 3652340930884605156L;
        private final JButton button;
        private JFormattedTextField formattedTextField;

        /**
         * The same pattern is used to parse typed text and to format it back, so the round-trip
         * checks depend on it matching the ##/##/#### mask.
         */
        private SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        private CalendarioPane calendario;
        /**
         * Holds the field's border as built. focusLost restores it after a valid entry and swaps
         * in bordaErro when the date is rejected.
         */
        private Border bordaDefault;
        private Border bordaErro = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.ORANGE, Color.ORANGE);

        /**
         * The popup is recreated on every opening and is null until the first one, which is why
         * fecharJanela tests for null.
         */
        private JWindow window;
        private Boolean obrigatorio = false;
        private String erroObrigatoriedade = "Preenchimento obrigatório.";
        private Color defaultBackgroundcolor;
        /**
         * The last validation message, or null while the field is valid. validar sets it and
         * limpar clears it.
         */
        private String msgErro;
        private JLabel label;
        private String erroFormato = "Formato de data inválido.";

        public DateField() {
                setLayout(new BorderLayout());

                // The text field has to exist before the rest of the constructor, because the
                // getters and the focus listener methods all forward to it.
                setFormattedTextField(new JFormattedTextField(new DataFormatter()));
                bordaDefault = getFormattedTextField().getBorder();
                getFormattedTextField().setPreferredSize(new Dimension(100, 18));
                getFormattedTextField().setHorizontalAlignment(SwingConstants.CENTER);
                add(getFormattedTextField(), BorderLayout.CENTER);
                getFormattedTextField().addFocusListener(this);
                getFormattedTextField().addKeyListener(this);

                button = new JButton();
                button.setPreferredSize(new Dimension(18, 18));
                button.addActionListener(this);
                button.addKeyListener(this);
                button.setIcon(new ImageIcon(getClass().getResource("date.png")));
                // The button is not focusable, so tabbing skips it and clicking it does not take
                // focus away from the text field.
                button.setFocusable(false);
                add(button, BorderLayout.EAST);

                calendario = new CalendarioPane();

                // Captured once setup is done, so limpar can restore it after validar paints the
                // field with ERROR_COLOR.
                defaultBackgroundcolor = getFormattedTextField().getBackground();
        }

        public String getText() {
                return getFormattedTextField().getText();
        }
        public void setText(String text) {
                getFormattedTextField().setText(text);
        }
        
		public JFormattedTextField getFormattedTextField() {
			return formattedTextField;
		}

		private void setFormattedTextField(JFormattedTextField formattedTextField) {
			this.formattedTextField = formattedTextField;
		}

      
        @Override
        public void ancestorMoved(HierarchyEvent evento) {
                fecharJanela();
        }

        @Override
        public void ancestorResized(HierarchyEvent evento) {
                fecharJanela();
        }

        /**
         * Disposing the popup releases it, and actionPerformed builds a fresh one on the next
         * opening.
         */
        protected void fecharJanela() {
                if (window != null && window.isVisible()) {
                        window.dispose();
                }
        }

        @Override
        public void propertyChange(PropertyChangeEvent evento) {
                // A picked date arrives as calendarioPane-value; it is written to the field and
                // the popup closes. For calendarioPane-visible, the popup closes only when the old
                // value is true, that is, when the calendar goes from visible to hidden.
                if ("calendarioPane-value".equals(evento.getPropertyName())) {
                        setValue((Date) evento.getNewValue());
                        fecharJanela();
                } else if ("calendarioPane-visible".equals(evento.getPropertyName())) {
                        if ((Boolean) evento.getOldValue()) {
                                fecharJanela();
                        }
                }
        }


        @Override
        public void focusGained(FocusEvent evento) {
        }

        @Override
        public void focusLost(FocusEvent evento) {
                if (evento.getSource() instanceof JFormattedTextField) {
                        try {
                                Date value = getValue();
                                // A non-null date whose formatted form differs from the text is
                                // rejected. SimpleDateFormat is lenient by default, so 31/02/2024
                                // parses to 2 March 2024 and formats back as 02/03/2024, which
                                // fails this comparison.
                                if (value != null && !getFormattedTextField().getText().equals(format.format(value))) {
                                        throw new ParseException("data inválida", -1);
                                }
                                getFormattedTextField().setBorder(bordaDefault);
                        } catch (ParseException e) {
                                getFormattedTextField().setBorder(bordaErro);
                                // Focus is pulled back so the user must correct the date before
                                // leaving the field.
                                getFormattedTextField().requestFocus();
                        }
                }
        }

        public Date getValue() {
                try {
                        // The blank mask means no date and returns null without attempting a
                        // parse.
                        if (getFormattedTextField().getText().equals("  /  /    ")) {
                                return null;
                        }
                        // A parse failure also returns null, so this method alone cannot tell an
                        // empty field from unparsable text.
                        return format.parse(getFormattedTextField().getText());
                } catch (ParseException ex) {
                        return null;
                }
        }

        public void setValue(Date value) {
                if (value != null) {
                        // A null value goes through the formatter, which turns null into the blank
                        // mask that getValue and validar test for.
                        getFormattedTextField().setText(format.format(value));
                } else {
                        getFormattedTextField().setValue(null);
                }
        }

        @Override
        public void requestFocus() {
                // All text is selected before focusing, so typing replaces the whole date.
                getFormattedTextField().select(0, getFormattedTextField().getText().length());
                getFormattedTextField().requestFocus();
        }

        @Override
        public void hierarchyChanged(HierarchyEvent evento) {
                long flags = evento.getChangeFlags();

                // Only showing changes are handled. When the changed component stops showing, the
                // popup is closed so it is not left on screen without its field.
                if ((flags & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED) {
                        if (!evento.getChanged().isShowing()) {
                                fecharJanela();
                        }
                }
        }

        @Override
        public boolean requestFocusInWindow() {
                getFormattedTextField().select(0, getFormattedTextField().getText().length());
                return getFormattedTextField().requestFocusInWindow();
        }

        /**
         * Focus listeners are attached to the text field, because focus lands there rather than on
         * this panel.
         */
        @Override
        public synchronized void addFocusListener(FocusListener l) {
                getFormattedTextField().addFocusListener(l);
        }

        @Override
        public synchronized void removeFocusListener(FocusListener l) {
                getFormattedTextField().removeFocusListener(l);
        }

        @Override
        public void keyTyped(KeyEvent evento) {
        }

        @Override
        public void keyPressed(KeyEvent evento) {
        }

        @Override
        public void keyReleased(KeyEvent evento) {
                // Releasing Down on the field or the button toggles the popup. actionPerformed
                // never reads its event, so passing null is enough.
                if ((evento.getSource() instanceof JButton || evento.getSource() instanceof JTextField)
                                && evento.getKeyCode() == KeyEvent.VK_DOWN) {
                        actionPerformed(null);
                }
        }

        @Override
        public void actionPerformed(ActionEvent evento) {
                if (window == null || !window.isVisible()) {
                        // The popup's top-left corner goes just below the field. With the field at
                        // screen point (300, 200) and this panel 18 pixels high, it opens at (300,
                        // 218).
                        Point posicao = getFormattedTextField().getLocationOnScreen();
                        posicao.move(posicao.x, posicao.y + getBounds().height);
                        
                        // The calendar starts at the field's current date, or gets null when the
                        // text is blank or unparsable.
                        calendario.setValue(getValue());

                        // -- sobe na hierarquia ate encontrar a janela que contem o campo
                        Component pai = getFormattedTextField();
                        // Walks up from the field to its nearest Window so that window owns the
                        // popup. If no Window is found, pai ends as null and the JWindow is
                        // created with a null owner.
                        do {
                                pai = pai.getParent();
                        } while (!(pai instanceof Window) && pai != null);

                        window = new JWindow((Window) pai);
                        window.getContentPane().add(calendario);
                        // These listeners close the popup when an ancestor moves, resizes or is
                        // hidden, and deliver the date picked in the calendar. They are removed
                        // first, so a later opening does not register them twice.
                        getFormattedTextField().removeHierarchyBoundsListener(this);
                        calendario.removePropertyChangeListener(this);
                        getFormattedTextField().removeHierarchyListener(this);
                        getFormattedTextField().addHierarchyBoundsListener(this);
                        calendario.addPropertyChangeListener(this);
                        getFormattedTextField().addHierarchyListener(this);

                        window.setAlwaysOnTop(true);
                        // Packing before positioning sizes the popup to the calendar's preferred
                        // size.
                        window.pack();
                        window.setLocation(posicao);
                        window.setVisible(true);
                        calendario.focoTabela();
                } else {
                        // A second click or Down while the popup is visible closes it.
                        window.dispose();
                }
        }

        public Boolean getObrigatorio() {
                return obrigatorio;
        }

        public void setObrigatorio(Boolean obrigatorio) {
                this.obrigatorio = obrigatorio;
        }

        @Override
        public void limpar() {
                msgErro = null;
                getFormattedTextField().setBackground(defaultBackgroundcolor);
        }

        public String getErroObrigatoriedade() {
                return erroObrigatoriedade;
        }

        /**
         * Checks that a required date is present and that any text other than the blank mask is
         * a real dd/MM/yyyy date, as focusLost does.
         */
        @Override
        public boolean validar() {
                // The previous message and background are cleared first, so a field corrected
                // since the last call can pass.
                limpar();

                Date data = getValue();
                
                String texto = getFormattedTextField().getText();
                String erro = null;
                // Format errors take priority over the required check. For example, 12/05/ with a
                // blank year fails to parse and gets erroFormato. A blank required field with a
                // label reading Nascimento: gets the message Nascimento: Preenchimento
                // obrigatório.
                if (!texto.equals("  /  /    ") && (data == null || !texto.equals(format.format(data)))) {
                        erro = erroFormato;
                } else if (obrigatorio && data == null) {
                        erro = erroObrigatoriedade;
                }
                if (erro != null) {
                        if (label != null) {
                                msgErro = label.getText() + " " + erro;
                        } else {
                                msgErro = erro;
                        }
                }
                if (msgErro != null) {
                        // On error the field gets ERROR_COLOR, and requestFocus selects its text.
                        getFormattedTextField().setBackground(ERROR_COLOR);
                        requestFocus();
                }
                return msgErro == null;
        }

        public void setErroObrigatoriedade(String erroObrigatoriedade) {
                this.erroObrigatoriedade = erroObrigatoriedade;
        }

        @Override
        public String getMensagem() {
                return msgErro;
        }

        public String getMsgErro() {
                return msgErro;
        }

        @Override
        public void selecionar() {
                requestFocus();
        }

        public void setMsgErro(String msgErro) {
                this.msgErro = msgErro;
        }

        public JLabel getLabel() {
                return label;
        }

        public void setLabel(JLabel label) {
            this.label = label;
        }

        public String getErroFormato() {
            return erroFormato;
        }

        public void setErroFormato(String erroFormato) {
            this.erroFormato = erroFormato;
        }
        
        public boolean getEnabled(){
        	// Reports the text field's state, which setEnabled keeps in step with the button.
        	return getFormattedTextField().isEnabled();
        }

        @Override
        public void setEnabled(boolean enabled) {
        	getFormattedTextField().setEnabled(enabled);
        	button.setEnabled(enabled);
        }
        
        public void setEditable(boolean b) {
        	
        	// Unlike setEnabled, this leaves the text field enabled, so it can still take focus
        	// and selection while its text cannot be changed.
        	button.setEnabled(b);
        	
        	formattedTextField.setEditable(b);
        }
        
                    
        /**
         * Mask formatter for the ##/##/#### digit mask. Its value is the text itself, not a Date,
         * so date conversion is left to getValue.
         */
        private static class DataFormatter extends MaskFormatter {
                private static final long serialVersionUID = -7027403292406446054L;

                public DataFormatter() {
                        super();
                        try {
                                setMask("##/##/####");
                        } catch (ParseException e) {
                                // Nunca será lançado, pois a mascara sempre será válida
                        }
                }

                @Override
                public Object stringToValue(String value) throws ParseException {
                        // Only a full 10-character string becomes the value; anything shorter maps
                        // to null.
                        if (value.length() == 10) {
                                return value;
                        } else {
                                return null;
                        }
                }

                @Override
                public String valueToString(Object value) throws ParseException {
                        if (null == value) {
                                // For null, MaskFormatter fills the mask with its placeholder,
                                // which is a space by default, producing the blank text the outer
                                // class checks for.
                                return super.valueToString(null);
                        } else {
                                return value.toString();
                        }
                }

        }
}
