/*
 * Stacks components at full width from top to bottom, sharing the height minus the gaps by weights
 * read when each component is added.
 */
package jv.objectGui;

import java.awt.*;
import java.util.HashMap;

/** Components top to bottom, heights as the number after '*' in their name. */
public class GuiStackLayout implements LayoutManager {
	int m_gap;
	HashMap<Component, Integer> m_weight = new HashMap<>();

	public GuiStackLayout(int gap) {
		m_gap = gap;
	}
	public void addLayoutComponent(String name, Component comp) {
		// The weight is the number after '*', or the whole name if there is no '*'.
		m_weight.put(comp, Integer.parseInt(name.substring(name.indexOf('*')+1).trim()));
	}
	public void removeLayoutComponent(Component comp) {
		m_weight.remove(comp);
	}
	public Dimension preferredLayoutSize(Container parent) {
		// Preferred and minimum sizes are both the parent's current size, so the layout never asks
		// for more room.
		return parent.getSize();
	}
	public Dimension minimumLayoutSize(Container parent) {
		return parent.getSize();
	}
	public void layoutContainer(Container parent) {
		int total = 0, y = 0, n = parent.getComponentCount();
		for (Component comp : parent.getComponents())
			total += m_weight.get(comp);
		for (Component comp : parent.getComponents()) {
			// E.g. height 500, gap 10 and weights 3 and 1 give 367 and 122; integer division can
			// leave a few pixels unused at the bottom.
			int h = (parent.getHeight()-m_gap*(n-1))*m_weight.get(comp)/total;
			comp.setBounds(0, y, parent.getWidth(), h);
			y += h+m_gap;
		}
	}
}
