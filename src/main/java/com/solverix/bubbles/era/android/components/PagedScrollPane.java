/*
 * A horizontal pager: a ScrollPane whose widget is an internal Table holding the pages in a single
 * row. act watches for a pan, drag or fling to end and, when snapping is on, scrolls so the
 * nearest page is centred. setWidth makes every existing page cell as wide as the pane, and
 * setPageSpacing changes the gap between pages.
 */
package com.solverix.bubbles.era.android.components;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class PagedScrollPane extends ScrollPane{

    private Table content;
    private boolean wasPanDragFling = false;
    /**
     * Only the boolean constructor sets this, so panes built with the other constructors never
     * snap.
     */
    private boolean scroolToPage;

    public PagedScrollPane (Actor widget, ScrollPaneStyle style) {
        super(null, style);
        setup();
    }

    public PagedScrollPane (Skin skin) {
        super(null, skin);
        setup();
    }

    public PagedScrollPane (Skin skin, String styleName) {
        super(null, skin, styleName);
        setup();
    }

    public PagedScrollPane(boolean scrollToPage) {
        super(null);
        this.scroolToPage = scrollToPage;
        setup();
    }

    /**
     * Every constructor calls this, replacing the null widget passed to super with the page table.
     */
    public void setup() {
        content = new Table();
        // Pages start 50 px apart until setPageSpacing changes it.
        content.defaults().space(50);
        this.setWidget(content);
    }

    public void addPages (Actor ... pages) {
        for(Actor a: pages) {
            // No row() is called, so every page lands in the same row and the pane scrolls
            // sideways.
            content.add(a).expandY().fillY();
        }
    }

    public void addPage (Actor page) {
        content.add(page).expandY().fillY();
    }

    public void act (float delta) {
        super.act(delta);
        // The flag is set on every frame with motion, so this branch runs once, on the first frame
        // after all motion has stopped.
        if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
            wasPanDragFling = false;
            if(scroolToPage) {
                scrollToPage();
            }
        } else if (isPanning() || isDragging() || isFlinging()) {
            wasPanDragFling = true;
        }
    }

    public void setWidth(float width) {
        super.setWidth(width);
        // The null check covers calls made before setup has created the table.
        if (content != null) {
            for(Cell c: content.getCells()) {
                // Only cells that already exist are resized, so pages added later keep their own
                // width until setWidth is called again.
                c.width(width);
            }
            content.invalidate();
        }

    }

    public void setPageSpacing(float pageSpacing) {
        if(content != null) {
            // The new default applies to cells added later, and the loop updates the cells that
            // already exist.
            content.defaults().space(pageSpacing);
            for(Cell c: content.getCells()) {
                c.space(pageSpacing);
            }
            content.invalidate();
        }
    }

    private void scrollToPage() {
        float width = getWidth();
        float scrollX = getScrollX();
        float maxX = getMaxX();
        // At either end of the scroll range no snapping is done.
        if(scrollX >= maxX || scrollX <= 0) return; //cant scroll further!

        Array<Actor> pages = content.getChildren();
        float pageX = 0;
        float pageWidth = 0;
        if(pages.size > 0) {
            for(Actor a: pages) {
                pageX = a.getX();
                pageWidth = a.getWidth();
                // Stops at the first page whose midpoint lies right of scrollX, or falls through
                // to the last page. For example, with 300-wide pages at x 0 and 350 and a scrollX
                // of 200, page one's midpoint 150 fails and page two's midpoint 500 matches, so
                // pageX is 350.
                if (scrollX < (pageX + pageWidth * 0.5)) { //try find first page with half scroll over
                    break;
                }
            }
            // Centres the chosen page in the viewport: with a width of 300 the target is 350 minus
            // 0, clamped between 0 and maxX.
            float newScrollPos = MathUtils.clamp(pageX - (width - pageWidth) / 2, 0, maxX);
            setScrollX(newScrollPos);
        }
    }
    
}
