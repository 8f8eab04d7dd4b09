/*
 * Shows one month as a grid of days under a month-name spinner and a year spinner, and reports a
 * picked day through property-change events. The constructor and setValue go through
 * atualizarTela, which moves both spinners to the date and rebuilds the grid, while any spinner
 * change goes through stateChanged, which rebuilds the grid for that month and selects day 1. A
 * double click or Enter on a day cell fires the built date as "calendarioPane-value", and Escape
 * fires "calendarioPane-visible" going from true to false.
 */
package br.com.zenmeren.gui.swing.componentes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Componente gráfico para seleção de datas, com navegação por mês e ano.</p>
 */
public class CalendarioPane
	extends JPanel
	implements ChangeListener, MouseListener, KeyListener
{
	private static final long serialVersionUID = 5225787295206252778L;
	
	/**
	 * Grid of day numbers, six weeks by seven weekdays; cells outside the month stay null, which
	 * selecionar uses to ignore blank cells.
	 */
	private Integer dias [] [] = new Integer[6] [7];

	DefaultTableModel tblDatas = new DefaultTableModel(dias , "D,S,T,Q,Q,S,S".split(","));
	/**
	 * Order matches Calendar.MONTH, so an index here is the zero-based month GregorianCalendar
	 * takes, and indexOf on the spinner value turns a name back into it.
	 */
	private String[] meses = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};
	
	private JSpinner spinnerAno;
	private JSpinner spinnerMes;
	private JTable table;
	
	/**
	 * Date the grid is built from; selecionar fires a chosen date but does not store it here.
	 */
	private Date value = new Date();
	
	/**
	 * Construtor principal
	 */
	public CalendarioPane()
	{
		setPreferredSize(new Dimension(163, 135));
		setMinimumSize(new Dimension(163, 130));
		setMaximumSize(new Dimension(163, 140));
		setLayout(new BorderLayout());
		
		JPanel panel = new JPanel();
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		panel.setLayout(flowLayout);
		add(panel, BorderLayout.NORTH);
		
		spinnerMes = new JSpinner();
		spinnerMes.setPreferredSize(new Dimension(80, 20));
		spinnerMes.setModel(new SpinnerListModel(meses));
		panel.add(spinnerMes);
		spinnerMes.addChangeListener(this);
		
		spinnerAno = new JSpinner();
		spinnerAno.setPreferredSize(new Dimension(80, 20));
		SpinnerNumberModel spinnerNumberModel = new SpinnerNumberModel();
		spinnerNumberModel.setStepSize(1);
		spinnerNumberModel.setMinimum(1900);
		spinnerNumberModel.setMaximum(2100);
		
		spinnerAno.setModel(spinnerNumberModel);
		panel.add(spinnerAno);
		spinnerAno.addChangeListener(this);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		add(scrollPane);
		
		table = new JTable();
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(this);
		table.addKeyListener(this);
		scrollPane.setViewportView(table);
		
		atualizarTela();
	}
	
	/**
	 * Atualiza as informações de dia, mês e ano na tela
	 */
	private void atualizarTela() {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(value);
		
		// Setting the spinners fires stateChanged, which selects day 1; the rebuild and selection
		// below run afterwards, so the day of value is the one left selected.
		spinnerAno.setValue(calendar.get(Calendar.YEAR));
		spinnerMes.setValue(meses[calendar.get(Calendar.MONTH)]);
		// The day is read before the date moves to the first of the month, because the grid needs
		// the weekday of day 1.
		Integer dia = calendar.get(Calendar.DATE);
		calendar.set(Calendar.DATE, 1);
		
		atualizarTabelaDias(calendar);
		
		selecionarDia(dia);
	}
	
	/**
	 * Atualiza a tabela de dias do mês escolhido
	 * @param calendar
	 */
	private void atualizarTabelaDias(Calendar calendar) {
		int x = 1;
		// DAY_OF_WEEK is 1 for Sunday, so this is the column of day 1 in a grid whose first column
		// is Sunday. For a 31-day month starting on Wednesday (4), row 0 gets days 1 to 4 in
		// columns 3 to 6 and day 31 lands in row 4.
		int iniDiaSemana = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		int numDiasMes = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		this.dias = new Integer[6][7];
		
		linhas:
		for (int i = 0; i < 6; i++) {			
			for (int j = iniDiaSemana; j < 7; j++) {
				dias[i][j] = x++;

				if (x > numDiasMes) {
					break linhas;
				}
			}
			
			// Only the first week starts mid-row. Six rows suffice: a 31-day month starting on
			// Saturday puts day 1 alone in row 0 and ends in row 5.
			iniDiaSemana = 0;
		}
		table.setModel(tblDatas = new DefaultTableModel(dias, "D,S,T,Q,Q,S,S".split(",")) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
	}
	
	private void selecionarDia(Integer dia) {
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				if (dia == table.getModel().getValueAt(i, j)) {
					table.addColumnSelectionInterval(j, j);
					table.addRowSelectionInterval(i, i);
					return;
				}
			}
		}
		
	}
	
	@Override
	public void stateChanged(ChangeEvent event) {
		Integer dia = 1;
		int mes, ano;
		
		mes = Arrays.asList(meses).indexOf(spinnerMes.getValue());
		ano = (Integer) spinnerAno.getValue();
		
		// The grid is rebuilt from the first of the chosen month and day 1 is selected; value is
		// left unchanged.
		Calendar calendar = new GregorianCalendar(ano, mes, dia);
		
		atualizarTabelaDias(calendar);
		
		selecionarDia(dia);
	}
	
	protected void focoTabela() {
		table.requestFocus();
	}
	
	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.getClickCount() >= 2) {
			selecionar();
		}
	}
	
	private void selecionar() {
		// Either index is -1 when no cell is selected; a selected blank cell holds null and is
		// skipped below.
		if (table.getSelectedRow() >= 0 && table.getSelectedColumn() >= 0) {
			Integer dia = (Integer) table.getModel().getValueAt(table.getSelectedRow(), table.getSelectedColumn());
			
			if (dia != null) {
				int mes, ano;
				
				mes = Arrays.asList(meses).indexOf(spinnerMes.getValue());
				ano = (Integer) spinnerAno.getValue();
				
				Calendar calendar = new GregorianCalendar(ano, mes, dia);
				
				Date oldValue = value;
				Date newValue = calendar.getTime();
				
				// The date is at midnight of the chosen day. firePropertyChange sends nothing when
				// old and new values are equal, so picking the exact date already held in value
				// fires no event.
				firePropertyChange("calendarioPane-value", oldValue, newValue);
			}
		}
	}
	
	@Override
	public void mousePressed(MouseEvent event) {
		
		
	}
	
	@Override
	public void mouseReleased(MouseEvent event) {
		
		
	}
	
	@Override
	public void mouseEntered(MouseEvent event) {
		
		
	}
	
	@Override
	public void mouseExited(MouseEvent event) {
		
		
	}
	
	@Override
	public void keyTyped(KeyEvent event) {
		
		
	}
	
	@Override
	public void keyPressed(KeyEvent event) {
		// Key listeners run before the table's own Enter binding, so selecionar reads the cell
		// that was selected when Enter was pressed.
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			selecionar();
		} else 
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			firePropertyChange("calendarioPane-visible", true, false);
		}
	}
	
	@Override
	public void keyReleased(KeyEvent event) {
		
		
	}
	
	public Date getValue() {
		return value;
	}
	
	public void setValue(Date value) {
		this.value = value == null ? new Date() : value;
		
		atualizarTela();
	}
	
}
