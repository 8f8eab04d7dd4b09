package br.com.zenmeren.gui.swing.componentes;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Modelo personalizado de {@link JTextField} para auto completar dados.
 * <p>Esta classe utiliza de um {@link AutoCompleteDataSource} como fonte de dados 
 * para popular um {@link JList} que aparece em um {@link Popup} para auto completar 
 * o texto informado no {@link JTextField} referente à este modelo.
 * </p>
 * 
 * @see PlainDocument
 */
public class AutoCompleteDocument extends PlainDocument implements
		KeyListener, FocusListener, ComponentListener, AncestorListener,
		Runnable
{
	/**
	 * Every listener interface is implemented here and registered on the field in the constructor,
	 * so this document follows the field's keys, focus, size and position.
	 */
	private static final long serialVersionUID = 1L;
	
	private AutoCompleteDataSource<?> completionService;
	private JTextComponent documentOwner;
	/**
	 * The JList reads this vector directly, so run() clearing and refilling it changes what the
	 * list shows.
	 */
	private Vector<Object> cachedData = new Vector<Object>();
	private JScrollPane scrollPane ;
	private JList<?> lista;
	private Popup popup;
	/**
	 * This is the prefix handed to the background search.
	 */
	private String textoPesquisado = null;
	/**
	 * This stays true while run() works, so typing meanwhile starts no second search.
	 */
	private boolean pesquisando = false;
	private boolean notificarRegistroNaoEncontrado = false;
	
	/**
	 * Constrói um novo documento auto completável para um {@link JTextField} 
	 * a partir de um array de {@link Object} como fonte de dados para auto completar dados.
	 * 
	 * @param textField {@link JTextField} do documento auto completável
	 * @param data array de {@link Object} fonte de dados para auto completar
	 */
	public AutoCompleteDocument(JTextComponent textField, Object[] data) {
		this(textField, new DefaultAutoCompleteDataSource(data));
	}
	
	/**
	 * Constrói um novo documento auto completável para um {@link JTextField} utilizando
	 * uma {@link AutoCompleteDataSource} como fonte de dados para auto completar dados.
	 * 
	 * @param textField {@link JTextField} do documento auto completável
	 * @param dataSource {@link AutoCompleteDataSource} fonte de dados para auto completar
	 */
	public AutoCompleteDocument(JTextComponent textField, AutoCompleteDataSource<?> dataSource) {
		this.setCompletionService(dataSource);
		documentOwner = textField;
		documentOwner.addComponentListener(this);
		documentOwner.addAncestorListener(this);
		documentOwner.addFocusListener(this);
		documentOwner.addKeyListener(this);
		
		scrollPane = new JScrollPane();
		lista = new JList<Object>(cachedData);
		scrollPane.getViewport().add(lista);
	}
	
	@Override
	public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
		// The document lock is held for the whole insert and released in the finally block.
		writeLock();
		
		try {
			if (str == null || str.length() == 0) return;
			
			/*
			 * Cria 3 string para serem testadas, 1) Dado fornecido no texto
			 * prefixado, 2) Novo caracter concatenado ao dado fornecido antes
			 * do cursor e 3) dado informado após o cursor
			 */
			String text = getText(0, offs);
			// This is the text after the insertion point, which is kept after the completion.
			String textSufix = getText(offs, documentOwner.getText().length() - offs);
			
			// tamanho da string com o caracter concatenado
			int length = offs + str.length();
			
			// length is the caret position after the insert. On a match, the part of the match
			// from offs on is inserted and the rest is selected. For example, "abc" plus "d"
			// with the match "abcdef" inserts "def" and selects "ef", so the next key replaces it.
			if (length <= 1) {
				setSelectedItem(null);
			} else if (text.length() == 3 && !pesquisando) {
				// carregar dados conforme digitação
				this.textoPesquisado = text;
				// The search starts only when three characters precede the insert, that is on the
				// fourth key, and runs in run() on a new thread.
				new Thread(this).start(); // despachar nova thread
			}
			
			// completar o dado informado
			String completion = complete(text + str + textSufix);
			
			// se encontrar o registro
			if (completion != null && text.length() > 0) {
				// string sufixo do dado á completar
				String sufix = completion.substring(offs);
				// verificar se a nova string é igual à anterior.
				if (!sufix.equals(str + documentOwner.getText().substring(offs))) {
					// inserir str dados anterior
					super.insertString(offs, sufix, attributes);
				} else {
					// inserir novo caracter, não podemos inserir str caso o dado
					// seja uma string com espaços dentro dela.
					super.insertString(offs, str, attributes); // insere somente o último
				}
				// selecionar o dado após a inserção do caracter
				documentOwner.select(length, getLength());
			} else {
				// With no match, or when inserting at offset 0, the typed text goes in unchanged.
				super.insertString(offs, str, attributes);
			}
		} finally {
			writeUnlock();
			lista.validate();
		}
	}
	
	/**
	 * Completar o texto de acordo com a {@link AutoCompleteDataSource} definida
	 * 
	 * @return texto completado
	 */
	protected String complete(String str) {
		// Until a search has filled cachedData, nothing completes and the popup is left as it is.
		if (cachedData.isEmpty()) {
			return null;
		}
		
		// The index from the data source is used as a position in cachedData, so both must share
		// the same order. A negative index clears the selection.
		setSelectedIndex(getCompletionService().localizarRegistro(str));
		
		if (getSelectedItem() != null) {
			abrirPopup();
			// The label is taken from the data source, not from the list item.
			return getCompletionService().itemLabel(getSelectedIndex());
		} else {
			removePopup();
			return null;
		}
	}
	
	/**
	 * {@link AutoCompleteDataSource} com a fonte de dados para auto completar
	 * @return com o servidor de auto completar
	 */
	public AutoCompleteDataSource<?> getCompletionService() {
		return completionService;
	}
	
	/**
	 * Objeto selecionado no {@link Popup}
	 * 
	 * @return {@link Object} selecionado 
	 */
	public Object getSelectedItem() {
		return lista.getSelectedValue();
	}
	
	private void abrirPopup() {
		// A popup opens only when an item is selected and none is already open.
		if (getSelectedItem() != null && popup == null) {
			getPopup().show();
		}
	}
	
	/**
	 * Índice do item selecionado do {@link Popup}
	 * 
	 * @return inteiro com o índice do elemento atualmente selecionado
	 */
	public int getSelectedIndex() {
		return lista.getSelectedIndex();
	}
	
	/**
	 * Remove o {@link Popup} atualmente exibido
	 */
	protected void removePopup() {
		if (popup != null) {
			popup.hide();
			// Dropping the reference makes getPopup build a new popup at the field's current place
			// and width.
			popup = null;
		}
	}
	
	/**
	 * {@link Popup} exibido 
	 * 
	 * @return {@link Popup} 
	 */
	private Popup getPopup() {
		if (popup == null) {
			// The popup is as wide as the field, 300 pixels high, and placed just below the field
			// in screen coordinates, so the field must be showing.
			scrollPane.setPreferredSize(new Dimension(documentOwner.getWidth(), 300));
			PopupFactory factory = PopupFactory.getSharedInstance();
			popup = factory.getPopup(documentOwner.getParent(), 
					scrollPane, 
					documentOwner.getLocationOnScreen().x, 
					documentOwner.getLocationOnScreen().y + documentOwner.getHeight());
		}
		
		return popup;
	}
	
	/**
	 * Define o item selecionado na {@link JList} a partir de seu índice
	 * 
	 * @param index índice o item da {@link JList}
	 */
	public void setSelectedIndex(int index) {
		if (index < 0) {
			lista.clearSelection();
		} else {
			lista.setSelectedIndex(index);
		}
	}
	
	/**
	 * Define o item selecionado na {@link JList}
	 * 
	 * @param item {@link Object} do item da {@link JList}
	 */
	public void setSelectedItem(Object item) {
		if (item == null) {
			lista.clearSelection();
		} else {
			// Passing true scrolls the list so the item is visible.
			lista.setSelectedValue(item, true);
		}
	}
	
	/**
	 * Define a fonte de dados para auto completar o texto
	 * 
	 * @param completionService
	 * 		a fonte de dados para auto completar o texto
	 */
	private void setCompletionService(
			AutoCompleteDataSource<?> completionService) {
		this.completionService = completionService;
	}
	
	@Override
	public void remove(int offs, int len) throws BadLocationException {
		super.remove(offs, len);
		
		if (pesquisando) {
			return;
		}
		
		// At one character or less the cache is emptied, so a later fourth key runs a fresh
		// search.
		if (documentOwner.getText().length() <= 1) {
			removePopup();
			setSelectedItem(null);
			cachedData.clear();
		} else {
			complete(documentOwner.getText());
		}
	}
	
	@Override
	public void ancestorAdded(AncestorEvent e) {}
	
	@Override
	public void ancestorRemoved(AncestorEvent e) {
		removePopup();
	}
	
	@Override
	public void ancestorMoved(AncestorEvent e) {
		// Hiding and reopening moves the popup along with the field.
		removePopup();
		abrirPopup();
	}
	
	@Override
	public void componentResized(ComponentEvent e) {
		removePopup();
	}
	
	@Override
	public void componentMoved(ComponentEvent e) {
		removePopup();
		abrirPopup();
	}
	
	@Override
	public void componentShown(ComponentEvent e) {
		removePopup();
	}
	
	@Override
	public void componentHidden(ComponentEvent e) {
		removePopup();
	}
	
	@Override
	public void focusGained(FocusEvent e) {}
	
	@Override
	public void focusLost(FocusEvent e) {
		removePopup();
		// The index is read before setText below, because setText runs remove and insertString,
		// which can change the selection.
		int selectedIndex = getSelectedIndex();
		
		if (getSelectedItem() != null) {
			
			// The event is built before setText, because it copies the selection when it is
			// constructed.
			fireAutoCompleteEvent(new AutoCompleteEvent(this));
			
			documentOwner.setText(getCompletionService().itemLabel(selectedIndex));
			documentOwner.select(0, documentOwner.getText().length());
		} else {
			// A not-found event is sent only when enabled and the text is not blank, and its
			// selected value is null.
			if (isNotificarRegistroNaoEncontrado() && !documentOwner.getText().trim().isEmpty()) {
				fireAutoCompleteEvent(new AutoCompleteEvent(this));
			}
		}
	}
	
	public void fireAutoCompleteEvent(AutoCompleteEvent evt) {
		 // listenerList stores class and listener pairs, hence the step of 2.
		 Object[] listeners = listenerList.getListenerList();
		 for (int i = 0; i < listeners.length; i += 2) {
			 if (listeners[i] == AutoCompleteEventListener.class) {
				 ((AutoCompleteEventListener) listeners[i + 1]).completed(evt);
			 }
		 }
	}
	
	public boolean isNotificarRegistroNaoEncontrado() {
		return notificarRegistroNaoEncontrado;
	}
	
	public void setNotificarRegistroNaoEncontrado(boolean notificarRegistroNaoEncontrado) {
		this.notificarRegistroNaoEncontrado = notificarRegistroNaoEncontrado;
	}
	
	@Override
	public void keyTyped(KeyEvent e) {  }
	
	@Override
	public void keyPressed(KeyEvent e) {
		int selectedIndex = getSelectedIndex();
		
		switch (e.getKeyCode()) {
		case KeyEvent.VK_DOWN:
			// With the popup closed, Down only opens it. With it open, Down stops at the last item
			// and Up stops at the first.
			if (popup == null) {
				abrirPopup();
			} else {
				if (selectedIndex < cachedData.size() - 1) {
					setSelectedIndex(++selectedIndex);
				}
			}
			
			break;
		case KeyEvent.VK_UP:
			if (selectedIndex > 0) {
				setSelectedIndex(--selectedIndex);
			}
			
			break;
		case KeyEvent.VK_ESCAPE:
			removePopup();
			break;
		case KeyEvent.VK_ENTER:
			
			// Moving focus fires focusLost, which commits the selected item to the field.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
			
			break;
		}
	}
	
	@Override
	public void keyReleased(KeyEvent e) {}
	
	@Override
	public void run() {
		// This runs on the thread started by insertString; the list and the popup are changed on
		// the event thread. pesquisando is cleared even when getDados throws.
		pesquisando = true;
		try {
			final List<?> dados = getCompletionService().getDados(this.textoPesquisado);
			System.out.println("pesquisando: " + this.textoPesquisado);
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					cachedData.clear();
					cachedData.addAll(dados);
					// The full current text is used, because more keys may have been typed during
					// the search.
					complete(documentOwner.getText());
					lista.validate();
				}
			});
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		} finally {
			pesquisando = false;
		}
	}
	
	public void addAutoCompleteEventListener(AutoCompleteEventListener listener) {
		listenerList.add(AutoCompleteEventListener.class, listener);
	}
	
	public void removeAutoCompleteEventListener(AutoCompleteEventListener listener) {
		listenerList.remove(AutoCompleteEventListener.class, listener);
	}
	
}
