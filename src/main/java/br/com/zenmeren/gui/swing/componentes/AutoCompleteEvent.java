package br.com.zenmeren.gui.swing.componentes;

import java.util.EventObject;

/**
 * Evento de seleção de auto completar dado
 */
public class AutoCompleteEvent
	extends EventObject
{
	private static final long serialVersionUID = 1L;
	
	private AutoCompleteDocument document;
	private Object selectedValue = null;
	private String itemLabel = null;
	
	public AutoCompleteEvent(AutoCompleteDocument source) {
		super(source);
		
		this.document = source;
		// The selection and its label are copied now, so later changes to the document do not
		// alter this event. Both are null when nothing is selected.
		selectedValue = source.getSelectedItem();
		if (selectedValue != null) {
			setItemLabel(source.getCompletionService().itemLabel(source.getSelectedIndex()));
		} else {
			setItemLabel(null);
		}
	}
	
	/**
	 * Auto Completar de texto que disparou o evento
	 * @return {@link AutoCompleteDocument}
	 */
	public AutoCompleteDocument getDocument() {
		return document;
	}
	
	/**
	 * Valor selecionado ou null caso não encontre o valor
	 * @return {@link Object}
	 */
	public Object getSelectedValue() {
		return selectedValue;
	}
	
	/**
	 * Texto exibido para o item selecionado
	 * @return {@link String}
	 */
	public String getItemLabel() {
		return itemLabel;
	}
	
	private void setItemLabel(String itemLabel) {
		this.itemLabel = itemLabel;
	}
	
}
