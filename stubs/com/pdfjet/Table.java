// Stand-in for the PDFjet library (not served): a table of cells. Rows are drawn from the table's
// location down to the bottom margin; the rows that do not fit wait for the next drawOn, which
// continues on the page it is given (at least one row a call).
package com.pdfjet;

import java.util.List;

public class Table {
    private List<List<Cell>> mRows;
    private int mNextRow;
    private float mX;
    private float mY;
    private float mBottomMargin = 30f;

    public void setData(List<List<Cell>> rows) {
        mRows = rows;
        mNextRow = 0;
    }

    public void setLocation(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setBottomMargin(float margin) {
        mBottomMargin = margin;
    }

    public void setColumnWidth(int column, float width) {
        for (List<Cell> row : mRows) {
            if (column < row.size()) {
                row.get(column).setWidth(width);
            }
        }
    }

    /** Cell text wider than its cell continues on further lines of the cell. */
    public void wrapAroundCellText() {
        for (List<Cell> row : mRows) {
            for (Cell cell : row) {
                cell.wrapText = true;
            }
        }
    }

    public boolean hasMoreData() {
        return mNextRow < mRows.size();
    }

    private static float rowHeight(List<Cell> row) {
        float height = 0;
        for (Cell cell : row) {
            height = Math.max(height, cell.getHeight());
        }
        return height;
    }

    /** The number of pages like {@code page} that the rows not yet drawn take. */
    public int getNumberOfPages(Page page) {
        int pages = 0;
        int row = mNextRow;
        while (row < mRows.size()) {
            pages++;
            float y = mY;
            int first = row;
            while (row < mRows.size() && (row == first || y + rowHeight(mRows.get(row)) <= page.getHeight() - mBottomMargin)) {
                y += rowHeight(mRows.get(row));
                row++;
            }
        }
        return pages;
    }

    /** Draws the rows not yet drawn that fit on the page; returns the point below the last one. */
    public Point drawOn(Page page) throws Exception {
        float y = mY;
        int first = mNextRow;
        while (hasMoreData()) {
            List<Cell> row = mRows.get(mNextRow);
            float height = rowHeight(row);
            if (mNextRow > first && y + height > page.getHeight() - mBottomMargin) {
                break;
            }
            float x = mX;
            for (Cell cell : row) {
                cell.paint(page, x, y, cell.getWidth(), height);
                x += cell.getWidth();
            }
            y += height;
            mNextRow++;
        }
        return new Point(mX, y);
    }
}
