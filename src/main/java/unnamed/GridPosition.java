/*
 * Immutable row and column pair locating a cell in the grid.
 */
package unnamed;

public final class GridPosition
{
  public final int row;
  public final int column;
  
  public GridPosition(int rowIndex, int columnIndex)
  {
    row = rowIndex;
    column = columnIndex;
  }
}
