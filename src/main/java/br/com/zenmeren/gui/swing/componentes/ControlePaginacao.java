/*
 * Pagination bar that slices a list into pages and hands the current page to a
 * ControlePaginacaoTableModel. The buttons, setPagina, setDados and setNumRegistrosPagina change
 * the page number and then call atualizarPagina, which brings it within the existing pages, takes
 * the sublist and refreshes the model and the page field. setTableModel does not refresh, so it
 * must be called before setDados for the table to receive the first page.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ControlePaginacao<T>
	extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	private NumericField txtPag;
	private List<T> dados = null;
	private Integer numRegistrosPagina = 10;
	private Integer pagina = 1;
	private List<T> dadosPagina = null;
	private ControlePaginacaoTableModel<T> tableModel;
	private JLabel lblDe;
	
	public ControlePaginacao() {
		
		JButton btnVoltar = new JButton("<");
		btnVoltar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnVoltarActionPerformed(e);
			}
		});
		
		add(btnVoltar);
		
		JLabel lblPagina = new JLabel("Página");
		add(lblPagina);
		
		this.txtPag = new NumericField();
		// The page field only displays the current page; it changes through the buttons and
		// setters.
		txtPag.setEditable(false);
		txtPag.setHorizontalAlignment(SwingConstants.RIGHT);
		txtPag.setText("1");
		add(txtPag);
		txtPag.setColumns(3);
		
		this.lblDe = new JLabel("de 1");
		add(lblDe);
		
		JButton btnAvancar = new JButton(">");
		btnAvancar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnAvancarActionPerformed(e);
			}
		});
		
		add(btnAvancar);
	}
	
	protected void btnVoltarActionPerformed(ActionEvent e) {
		// Going back from page 1 gives 0, which atualizarPagina raises to 1.
		this.pagina--;
		
		atualizarPagina();
	}
	
	protected void btnAvancarActionPerformed(ActionEvent e) {
		this.pagina++;
		
		atualizarPagina();
	}
	
	private void atualizarPagina() {
		
		// Without a model nothing is computed, not even dadosPagina or the clamped page.
		if (tableModel == null) {
			return; 
		}
		
		if (this.pagina <= 0) {
			this.pagina = 1;
		}
		
		if (this.dados != null) {
			// For 25 items and 10 per page: 24 / 10 + 1 = 3 pages. An empty list still counts as
			// one page.
			int numPaginas = Math.max(0, dados.size() - 1) / numRegistrosPagina + 1;
			
			if (this.pagina > numPaginas) {
				this.pagina = numPaginas;
			}
			
			if (this.pagina == 0) {
				this.pagina = 1;
			}
			
			// Page 3 of 25 items gives inicio 20 and fim 30, which is cut to 25 below.
			int inicio = (this.pagina - 1) * this.numRegistrosPagina;
			int fim = this.pagina * this.numRegistrosPagina;
			
			// subList is a view backed by dados, so structural changes to dados invalidate it. An
			// empty list gives an empty page.
			this.dadosPagina = this.dados.subList(inicio, 
					fim < this.dados.size() ? fim : this.dados.size());
		} else {
			this.pagina = 1;
			this.dadosPagina = null;
		}
		
		tableModel.setDados(dadosPagina);
		tableModel.atualizar();
		txtPag.setValorNumerico(pagina);
	}
	
	public List<T> getDados() {
		return dados;
	}
	
	public void setDados(List<T> dados) {
		this.dados = dados;
		
		this.pagina = 1;
		
		atualizarPagina();
		
		if (this.dados != null) {
			// Same page count as atualizarPagina, computed here even when no table model is set.
			int numPag = Math.max(0, this.dados.size() - 1) / this.numRegistrosPagina;
			
			lblDe.setText("de " + String.valueOf(numPag + 1));
		} else {
			lblDe.setText("de 1");
		}
	}
	
	public Integer getNumRegistrosPagina() {
		return numRegistrosPagina;
	}
	
	public void setNumRegistrosPagina(Integer numRegistrosPagina) {
		// Values below 1 become 1, keeping the division in atualizarPagina away from zero.
		if (numRegistrosPagina <= 0) {
			numRegistrosPagina = 1;
		}
		
		this.numRegistrosPagina = numRegistrosPagina;
		
		this.pagina = 1;
		
		atualizarPagina();
	}
	
	public Integer getPagina() {
		return pagina;
	}
	
	public void setPagina(Integer pagina) {
		this.pagina = pagina;
		atualizarPagina();
	}
	
	public List<T> getDadosPagina() {
		return this.dadosPagina;
	}
	
	public ControlePaginacaoTableModel<T> getTableModel() {
		return tableModel;
	}
	
	public void setTableModel(ControlePaginacaoTableModel<T> tableModel) {
		 this.tableModel = tableModel;
	}
	
}
