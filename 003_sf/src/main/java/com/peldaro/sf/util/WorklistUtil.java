/*
 * Groups worklist rows by the value of the column that the user's view key names, and changes how
 * a column is shown on rows, such as hiding or aligning it. getGroupArray collects the view-key
 * values, sorts them and removes duplicates, then asks getRowArrayForGroup for the rows of each
 * value. For the APPLICATION view, getRowsForGroup first rebuilds the rows so that custom
 * application cells sit among the ordinary ones. doOperation picks either a task's custom cell or
 * an ordinary cell for each row and hands it to the matching modify method.
 */
package com.peldaro.sf.util;

import com.peldaro.sf.dto.Cell;
import com.peldaro.sf.dto.CustomCell;
import com.peldaro.sf.dto.Group;
import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SfUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorklistUtil {
	private static Log log = LogFactory.getLog(WorklistUtil.class);


	public static Group[] getGroupArray(Row[] aRowArray, SfUser anSfUser) {
		debug("Begin of method getGroupArray() ");
		String viewKey = anSfUser.getViewKey();
		// The result stays null when aRowArray is null or when no row holds a cell coded with the
		// view key.
		Group[] groupArray = null;
		if (aRowArray != null) {
			List groups = null;
			
			Row[] taskRows = null;
			// Only the APPLICATION view rebuilds the rows; every other view groups the given rows
			// unchanged.
			if("APPLICATION".equals(viewKey)) {
				taskRows = getRowsForGroup(aRowArray);
			} else {
				taskRows = aRowArray;
			}

			List columnValues = null;
			columnValues = new ArrayList(14);

			for (int rowCntr = 0; rowCntr < taskRows.length; rowCntr++) {

				Cell[] cellArray = taskRows[rowCntr].getCellArray();

				if (cellArray != null) {
					for (int cellCntr = 0; cellCntr < cellArray.length; cellCntr++) {
						// Codes are compared case-sensitively here but ignoring case in
						// getRowArrayForGroup. Values are upper-cased so that grouping ignores
						// case, and the break counts only the first matching cell of each row.
						if (viewKey.equals(cellArray[cellCntr].getCode())) {
							columnValues.add(cellArray[cellCntr].getValue().toUpperCase());

							break;
						}

					} // end of inner for loop

				}

			} // end of outer for loop


			// Example: the values open, Closed and OPEN become OPEN, CLOSED, OPEN, sort to CLOSED,
			// OPEN, OPEN and reduce to two groups. The OPEN group then gets both the open row and
			// the OPEN row.
			if (columnValues.size() > 0) {
				groups = new ArrayList(14);

				Collections.sort(columnValues);

				LinkedHashSet set = new LinkedHashSet();

				// The set removes duplicate values, so each value gets one group, in sorted order.
				set.addAll(columnValues);

				columnValues = new ArrayList(set);

				for (int index = 0; index < columnValues.size(); index++) {
					groups.add(columnValues.get(index).toString());
				}

				groupArray = new Group[groups.size()];

				for (int index = 0; index < groupArray.length; index++) {
					groupArray[index] = new Group(viewKey);
					groupArray[index].setColumnValue(groups.get(index)
							.toString());
					groupArray[index]
							.setRowArray(getRowArrayForGroup(viewKey,
									groupArray[index].getColumnValue(),
									taskRows));
				}

			}
		}
		debug("End of method getGroupArray() returning:" + groupArray);
		return groupArray;
	}

	private static Row[] getRowArrayForGroup(String viewKey,
			String columnValue, Row[] aRowArray) {
		debug("Begin of method getRowArrayForGroup()");
		List rows = null;
		rows = new ArrayList(14);

		if (aRowArray != null) {
			for (int rowCntr = 0; rowCntr < aRowArray.length; rowCntr++) {
				Cell[] cellArray = aRowArray[rowCntr].getCellArray();
				if (cellArray != null) {
					for (int cellCntr = 0; cellCntr < cellArray.length; cellCntr++) {
						// A row is added at most once, on its first cell whose code and value both
						// match, ignoring case.
						if ((viewKey.equalsIgnoreCase(cellArray[cellCntr]
								.getCode()))
								&& (columnValue
										.equalsIgnoreCase(cellArray[cellCntr]
												.getValue()))) {
							rows.add(aRowArray[rowCntr]);

							break;
						}

					} // end of inner for loop

				}

			} // end of outer for loop

		}

		debug("End of method getRowArrayForGroup() returning:" + rows.size());

		// Returns an empty array, never null, when no row matches.
		return (Row[]) rows.toArray(new Row[rows.size()]);

	}

	private static Row[] getRowsForGroup(Row[] aRowArray){
		Row[] rows = null;
		if(null != aRowArray){
			Row row = null;
			List cells = null;
			Cell cell = null;
			Cell customCells[] = null;
			rows = new Row[aRowArray.length];
			// Each row must have a cell array and a task. Its new cell list holds the ordinary
			// cells first in their given order, then the task's custom cells, then the ACTIONS
			// cell last. The new row shares the original row's task object.
			for(int i = 0; i < aRowArray.length; i++){
				cells = new ArrayList();
				Cell[] cellArray = aRowArray[i].getCellArray();
				// reorder cell
				for(int j = 0; j < cellArray.length; j++){
					if("ACTIONS".equals(cellArray[j].getCode()) ){
						cell = cellArray[j];
					} else {
						cells.add(cellArray[j]);
					}
				}
				
				CustomCell[] customCell = aRowArray[i].getTask().getCustomCells();
				if(null != customCell){
					customCells = new Cell[customCell.length];
					for(int j = 0; j < customCell.length; j++){
						// create new cell
						customCells[j] = createCell(customCell[j].getName(), customCell[j].getValue(), customCell[j].getAlign(), j + cells.size(), customCell[j].isHide());
						customCells[j].setAlign(customCell[j].getAlign());
						cells.add(customCells[j]);
					}
				}
				
				cells.add(cell);
				row = new Row();
				row.setTask(aRowArray[i].getTask());
				row.setCellArray((Cell[])cells.toArray(new Cell[cells.size()]));
				rows[i] = row;
			}
		}
	
		return rows;
	}
	
	/**
	 * Example: the name Cost Center with a null value and a null align gives the code Cost_Center,
	 * an empty value and the align LEFT.
	 */
	private static Cell createCell(String columnName, String columnValue, String align, int index, boolean hide){
		Cell cell = new Cell();
		cell.setName(columnName);
		if(null == columnValue) {
			columnValue = "";
		}
		cell.setValue(columnValue);
		if(null == align) {
			align = "LEFT";
		}
		cell.setAlign(align);
		if(null != columnName) {
			cell.setCode(columnName.replaceAll(" ", "_"));
		}
		cell.setHide(hide);
		return cell;
	}
	/**
	 * A null appId sends every row down the ordinary-cell path. Otherwise any column code outside
	 * the built-in list is treated as a custom application column. A row that lacks the column, or
	 * belongs to another application, yields null, and the modify methods then leave it alone.
	 */
	public static void doOperation(int operation, String appId, String columnName, Row[] rowArray ){
		for(int i = 0; i < rowArray.length; i++) {
			if(null != appId && isAppColumn(columnName)) {
				CustomCell appColumn = getAppColumn(appId, rowArray[i], columnName);

				modifyAppColumn(operation, appColumn);
			} else {
				Cell column = getColumn(rowArray[i], columnName);
				modifyColumn(operation, column);
			}
			
		}
	}
	
	/**
	 * Returns false for the ten built-in column codes and true for anything else, null included.
	 */
	private static boolean isAppColumn(String columnName){
		if("APPLICATION".equals(columnName) ||
		   "NAME".equals(columnName) ||
		   "DESCRIPTION".equals(columnName) ||
		   "STATUS".equals(columnName) ||
		   "ASSIGNED_TO".equals(columnName) ||
		   "DUE_DATE".equals(columnName) ||
		   "CREATED_BY".equals(columnName) ||
		   "COMMENTS".equals(columnName) ||
		   "CREATED_ON".equals(columnName) ||
		   "PRIORITY".equals(columnName))
			return false;
		else
			return true;
	}
	

	private static void modifyColumn(int operation, Cell column){
		if(null == column) return;
		// An operation code not listed here leaves the cell unchanged.
		switch(operation) {

			case Constants.HIDE_COLUMN: column.setHide(true);
				break;
			case Constants.ADD_COLUMN: column.setHide(false);
				break;
			case Constants.ALIGN_COLUMN_RIGHT: column.setAlign("RIGHT");
				break;
			case Constants.ALIGN_COLUMN_LEFT: column.setAlign("LEFT");
			    break;
			case Constants.ALIGN_COLUMN_CENTER: column.setAlign("CENTER");
				break;
			default: break;
		}
	}
	
	private static void modifyAppColumn(int operation, CustomCell appColumn){
		if(null != appColumn){
			switch(operation) {
	
				case Constants.HIDE_COLUMN: appColumn.setHide(true);
					debug("appColumn.isHide() :" + appColumn.isHide());
					break;
				case Constants.ADD_COLUMN: appColumn.setHide(false);
					break;
				case Constants.ALIGN_COLUMN_RIGHT: appColumn.setAlign("RIGHT");
					break;
				case Constants.ALIGN_COLUMN_LEFT: appColumn.setAlign("LEFT");
				    break;
				case Constants.ALIGN_COLUMN_CENTER: appColumn.setAlign("CENTER");
				    break;
				default: break;
			}
		}
	}
	
	private static Cell getColumn(Row row, String columnName){
		Cell column = null;
		Cell cells[] = row.getCellArray();
		for(int i = 0; i < cells.length; i++ ) {
			// When several cells share the code, the last one wins.
			if(cells[i].getCode().equals(columnName)){
				column = cells[i];
			}
		}
		return column;
	}

	private static CustomCell getAppColumn(String appId, Row row, String columnCode){
		CustomCell appColumn = null;
		
		CustomCell appCells[] = null;
		// appId must parse as a long, or a NumberFormatException is thrown. A row whose task
		// belongs to a different application returns null.
		if(Long.parseLong(appId) == row.getTask().getSfApplication().getAppId().longValue() ) {
			appCells = row.getTask().getCustomCells();
			for(int i = 0; null != appCells && i < appCells.length; i++ ) {
				if(columnCode.equals(appCells[i].getCode())){
					appColumn = appCells[i];
				}
			}
		}
		return appColumn;
	}


	private static void debug(String msg)
	{
		// The caller builds the message string even when debug logging is off; only the log call
		// is skipped.
		if (log.isDebugEnabled())
		{
			log.debug("<" + WorklistUtil.class.getSimpleName()
					+ "> <DEBUG> : " + msg);
		}
	}
	


}
