/*
 * Exercises the input components (NumericField, TextField, PasswordField, MaskedField, ComboBox
 * and DateField) in two ways: by typing through Teclado into components shown in a window, and by
 * calling validar on the event thread. Only the typing and pasting tests call mostrar, since keys
 * reach only a visible component, while the validation checks work on components that are never
 * shown. The validation tests check the message, which is prefixed with the label text when a
 * label is set, and the error background from Validavel. fechar disposes the windows after each
 * test.
 */
package br.com.zenmeren.gui.swing.componentes;

import static br.com.zenmeren.gui.swing.componentes.Teclado.colar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.digitar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.mostrar;
import static br.com.zenmeren.gui.swing.componentes.Teclado.naEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * Campos de texto, numérico, senha e máscara: digitação e validação de preenchimento obrigatório.
 */
public class CamposTest {

	@After
	public void fechar() throws Exception {
		Teclado.fecharJanelas();
	}

	/**
	 * Returning null turns the lambda into a Callable, whose call may throw checked exceptions,
	 * which the Runnable form of naEdt does not allow.
	 */
	private static void confirmar(MaskedField campo) throws Exception {
		naEdt(() -> {
			campo.commitEdit();
			return null;
		});
	}

	@Test
	public void numericFieldAceitaDigitosUmSinalEUmaVirgula() throws Exception {
		NumericField campo = new NumericField();
		campo.setDecimal(2);
		mostrar(campo);
		// The letter is dropped and the '.' is taken as the decimal comma after "12"; the later
		// ',' is refused as a second separator, so "1a2.5,3" ends up as "12,53".
		digitar(campo, "1a2.5,3");
		assertEquals("12,53", campo.getText());
		naEdt(() -> campo.setCaretPosition(0));
		// With the caret at 0 the first '-' is accepted and the second is refused, because only
		// one sign is allowed.
		digitar(campo, "--");
		assertEquals("-12,53", campo.getText());
		assertEquals(-12.53, campo.getValorNumerico().doubleValue(), 0.0001);

		// setValorNumerico formats with the two decimals set above, so 5 is shown as "5,00".
		naEdt(() -> campo.setValorNumerico(5));
		assertEquals("5,00", campo.getText());
	}

	@Test
	public void numericFieldRecusaVirgulaSinalColarEExcesso() throws Exception {
		NumericField inteiro = new NumericField();
		NumericField decimal = new NumericField();
		NumericField positivo = new NumericField();
		NumericField curto = new NumericField();
		mostrar(inteiro, decimal, positivo, curto);
		// With no decimals set, every comma is dropped, so ",1,2" becomes "12".
		digitar(inteiro, ",1,2");
		assertEquals("12", inteiro.getText());

		decimal.setDecimal(1);
		// A comma typed into an empty field is refused even though one decimal place is allowed.
		digitar(decimal, ",");
		assertEquals("", decimal.getText());

		positivo.setPermiteNegativo(false);
		digitar(positivo, "7");
		naEdt(() -> positivo.setCaretPosition(0));
		digitar(positivo, "-");
		assertEquals("7", positivo.getText());

		// Pasting "99" leaves "7" untouched, so text pasted into a NumericField is refused.
		colar(positivo, "99");
		assertEquals("7", positivo.getText());

		curto.setMaxlength(3);
		digitar(curto, "123456789");
		assertEquals("1239", curto.getText());
		// A field that was never filled reports its numeric value as 0d.
		assertEquals(0d, new NumericField().getValorNumerico());
	}

	@Test
	public void textFieldEPasswordFieldParamNoMaxlength() throws Exception {
		TextField texto = new TextField();
		PasswordField senha = new PasswordField();
		mostrar(texto, senha);
		// 48 characters are typed and 45 are kept, which is the limit a TextField has when no
		// maxlength is set.
		digitar(texto, "123456789012345678901234567890123456789012345678");
		assertEquals(45, texto.getText().length());

		senha.setMaxlength(4);
		digitar(senha, "abcdef");
		assertEquals("abcd", new String(senha.getPassword()));
	}

	@Test
	public void maskedFieldAceitaSoDigitosNaMascara() throws Exception {
		MaskedField campo = new MaskedField();
		campo.setMascara(MaskedField.CPF);
		mostrar(campo);
		// The CPF mask sets the columns to 14, the length of the mask "___.___.___-__".
		assertEquals(14, campo.getColumns());
		naEdt(() -> campo.setCaretPosition(0));
		// The letters are rejected and each digit fills the next placeholder from the left.
		digitar(campo, "1a2b3");
		assertEquals("123.___.___-__", campo.getText());

		colar(campo, "45678901");
		assertEquals("123.___.___-__", campo.getText());

		MaskedField vazio = new MaskedField();
		vazio.setMascara(MaskedField.TELEFONE);
		// A telephone mask left blank commits to a null value, not to its placeholder text.
		confirmar(vazio);
		assertNull(vazio.getValue());
	}

	@Test
	public void validarCampoObrigatorioVazio() throws Exception {
		JLabel rotulo = new JLabel("Nome");
		TextField texto = new TextField();
		texto.setObrigatorio(true);
		texto.setLabel(rotulo);
		naEdt(() -> assertFalse(texto.validar()));
		assertEquals("Nome Preenchimento obrigatório.", texto.getMensagem());
		assertEquals(Validavel.ERROR_COLOR, texto.getBackground());
		texto.setText("João");
		naEdt(() -> assertTrue(texto.validar()));
		assertNull(texto.getMensagem());
		assertFalse(Validavel.ERROR_COLOR.equals(texto.getBackground()));

		NumericField numero = new NumericField();
		numero.setObrigatorio(true);
		// For a mandatory numeric field, zero counts as not filled in, and there is no label, so
		// the message has no prefix.
		numero.setValorNumerico(0);
		naEdt(() -> assertFalse(numero.validar()));
		assertEquals("Preenchimento obrigatório.", numero.getMensagem());
		numero.limpar();
		assertFalse(Validavel.ERROR_COLOR.equals(numero.getBackground()));

		ComboBox combo = new ComboBox(new Object[] { "A" });
		combo.setSelectedItem(null);
		combo.setObrigatorio(true);
		naEdt(() -> assertFalse(combo.validar()));
		combo.setSelectedIndex(0);
		naEdt(() -> assertTrue(combo.validar()));

		DateField data = new DateField();
		data.setObrigatorio(true);
		naEdt(() -> assertFalse(data.validar()));
		// A DateField shows the error colour on its inner formatted text field.
		assertEquals(Validavel.ERROR_COLOR, data.getFormattedTextField().getBackground());
	}

	@Test
	public void campoDesabilitadoPassaNaValidacao() throws Exception {
		TextField texto = new TextField();
		PasswordField senha = new PasswordField();
		NumericField numero = new NumericField();
		ComboBox combo = new ComboBox();
		texto.setObrigatorio(true);
		senha.setObrigatorio(true);
		numero.setObrigatorio(true);
		combo.setObrigatorio(true);
		// Each of the mandatory fields is disabled while still empty, and each passes validar.
		for (JComponent campo : new JComponent[] { texto, senha, numero, combo }) {
			campo.setEnabled(false);
			naEdt(() -> assertTrue(((Validavel) campo).validar()));
		}
	}

	@Test
	public void maskedFieldEPasswordFieldEsquecemErroAnterior() throws Exception {
		MaskedField cep = new MaskedField();
		cep.setMascara(MaskedField.CEP);
		cep.setObrigatorio(true);
		mostrar(cep);
		// A failed validation followed by a successful one leaves no message behind.
		naEdt(() -> assertFalse(cep.validar()));
		naEdt(() -> cep.setCaretPosition(0));
		digitar(cep, "12345678");
		confirmar(cep);
		assertEquals("12.345-678", cep.getValue());
		naEdt(() -> assertTrue(cep.validar()));
		assertNull(cep.getMensagem());

		PasswordField senha = new PasswordField();
		senha.setObrigatorio(true);
		naEdt(() -> assertFalse(senha.validar()));
		senha.setText("x");
		naEdt(() -> assertTrue(senha.validar()));
	}

	@Test
	public void dateFieldRecusaDataInexistenteOuIncompleta() throws Exception {
		DateField obrigatoria = new DateField();
		obrigatoria.setObrigatorio(true);
		obrigatoria.setLabel(new JLabel("Vencimento"));
		// 31/02/2021 has the right shape but is not a real date, so it fails with the format
		// message prefixed by the label.
		obrigatoria.setText("31/02/2021");
		naEdt(() -> assertFalse(obrigatoria.validar()));
		assertEquals("Vencimento Formato de data inválido.", obrigatoria.getMensagem());
		obrigatoria.setText("28/02/2021");
		naEdt(() -> assertTrue(obrigatoria.validar()));

		DateField opcional = new DateField();
		mostrar(opcional);
		// An optional DateField that is empty passes, but one holding only the partly typed "12"
		// fails.
		naEdt(() -> assertTrue(opcional.validar()));
		naEdt(() -> opcional.getFormattedTextField().setCaretPosition(0));
		digitar(opcional.getFormattedTextField(), "12");
		naEdt(() -> assertFalse(opcional.validar()));
		assertEquals("Formato de data inválido.", opcional.getMensagem());
	}
}
