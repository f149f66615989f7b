/*
 * Builds one root view with a tab view filling it and fills three pages: a tree outline, a grid
 * with one heading row and four content rows, and a progress meter. Each page is filled before it
 * is added to the tab view. The command target is set only after all pages are added, and then the
 * page named on the command line is shown. The window is drawn before its bitmap is read, so the
 * PNG holds the painted pages.
 */
package fennelix.mvt.example;

import fennelix.mvt.MlGridView;
import fennelix.mvt.MlProgress;
import fennelix.mvt.MlResources;
import fennelix.mvt.MlTabView;
import fennelix.mvt.MlTreeView;
import java.io.File;
import javax.imageio.ImageIO;
import netscape.application.RootView;
import netscape.application.Target;

/**
 * A window with a tab view holding a tree, a grid and a progress meter. It shows the page named by
 * its first argument and writes what the window shows to the PNG file named by its second.
 */
public class Demo {
    public static void main(String[] args) throws Exception {
        // Any argument count other than two prints the usage line and exits with status 2.
        if (args.length != 2) {
            System.out.println("usage: Demo Tree|Grid|Progress file.png");
            System.exit(2);
        }
        // Prints every command the tab view sends, with its data.
        Target printer = (command, data) -> System.out.println("command: " + command + " " + data);
        RootView window = new RootView(400, 300);
        MlTabView tabs = new MlTabView(0, 0, 400, 300);
        window.addSubview(tabs);

        MlTreeView tree = new MlTreeView();
        tree.addRow(0, true, "Library");
        tree.addRow(1, true, "Widgets");
        tree.addRow(2, false, "Tab view");
        tree.addRow(2, false, "Tree view");
        tree.addRow(1, true, "Plumbing");
        tree.addRow(2, false, "Resources");
        tree.addRow(2, false, "Commands");
        tree.addRow(0, false, "README");
        // Rows count from 0 in the order added, so row 4 is "Plumbing", whose two depth-2 children
        // follow it.
        tree.collapseRow(4, false);
        tabs.add("Tree", tree);

        MlGridView grid = new MlGridView(0, 0, 0, 0);
        // A position of -1 appends, here three content columns.
        grid.addColumns(1, -1, 3);
        // One heading row (type 0), then four content rows, matching the five rows of cells.
        grid.addRows(0, -1, 1);
        grid.addRows(1, -1, 4);
        String[][] cells = {{"Widget", "Class", "Job"}, {"Tabs", "MlTabView", "pages"},
            {"Tree", "MlTreeView", "outline"}, {"Grid", "MlGridView", "table"},
            {"Meter", "MlProgress", "progress"}};
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < 3; col++) {
                MlResources vals = new MlResources();
                vals.add("rowType", row == 0 ? 0 : 1);
                // Heading cells go to heading row 0; cells row r above 0 goes to content row r -
                // 1, so "Grid" (cells row 3) lands in content row 2.
                vals.add("row", row == 0 ? 0 : row - 1);
                vals.add("column", col);
                vals.add("cellString", cells[row][col]);
                if (row == 0) {
                    // The grid copies a cell's values before changing them, so only the heading
                    // cells turn grey while the others keep the shared white default.
                    vals.add("cellBackground", "#C0C0C0");
                }
                // Each batch names both row and column, so it changes exactly one cell.
                grid.setValues(vals);
            }
        }
        tabs.add("Grid", grid);

        MlProgress meter = new MlProgress();
        meter.setValue(40);
        tabs.add("Progress", meter);

        tabs.setTargetAndCommand(printer, "activate", "activate");
        tabs.showPage(args[0]);
        // Painting must happen before the bitmap is read.
        window.draw();
        ImageIO.write(window.bitmap().awtImage(), "png", new File(args[1]));
    }
}
