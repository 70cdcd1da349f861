/*
 * Holds the current theme's colors in static fields so any code can read them without a context.
 * initColors resolves the theme attributes and color resources into those fields. It runs once
 * from the static initializer against the application context, and again from applyTheme and
 * refreshTheme for an activity, so the getters return whatever the latest of these calls computed.
 * refreshTheme also walks the activity's views to notify theme listeners and then posts a
 * ThemeEvent on the bus.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

public final class ThemeUtils
{
	private static boolean darkTheme;
	private static int accentColor;
	private static int primaryColor;
	private static int toolbarColor;
	private static int textColor;
	private static int dividerColor;
	private static int iconColor;
	private static int highlightColor;
	private static int linkColor;
	private static int selectedColor;
	private static int hintColor;
	private static volatile int textPrimary;
	private static volatile int textSecondary;
	private static volatile int tint;
	private static volatile int tintSecondary;
	private static volatile float alpha;

	/**
	 * Set only by markInitialized; the static initializer does not touch it.
	 */
	private static boolean initialized = false;
	/**
	 * Declared before the static block so the array exists when initColors fills it; slots are
	 * indexed by a ThemeIndex constant minus one.
	 */
	private static final ColorStateList[] stateColorLists = new ColorStateList[ThemeIndex.getAll().length];
	
	/**
	 * Builds a theme from the application context and the saved setting, so the colors hold values
	 * before any activity applies its theme.
	 */
	static
	{
		Context c = AppServices.getAppContext();
		Resources.Theme theme = c.getResources().newTheme();
		theme.applyStyle(getThemeStyle(AppSettingsHolder.getSettingsManager().getTheme()), false);
		initColors(c, theme);
	}
	
	public static boolean isInitialized()
	{
		return initialized;
	}
	
	public static void markInitialized()
	{
		initialized = true;
	}
	
	public static void setViewAction(View v, WeakViewAction a)
	{
		// Stored under the same tag key that refreshTheme reads and casts to ThemeListener.
		v.setTag(R.id.actions, a);
	}

	public static int getAccentColor()
	{
		return accentColor;
	}
	
	public static int getPrimaryColor()
	{
		return primaryColor; 
	}
	
	public static int getToolbarColor()
	{
		return toolbarColor;
	}
	
	public static int getTextColor()
	{
		return textColor;
	}
	
	public static int getDividerColor()
	{
		return dividerColor;
	}
	
	public static int getIconColor()
	{
		return iconColor;
	}
	
	public static int getLinkColor()
	{
		return linkColor;
	}

	public static int getHintColor() {
		return hintColor;
	}
	
	public static int getTextPrimary()
	{
		return textPrimary;
	}
	
	public static int getTextSecondary()
	{
		return textSecondary; 
	}
	
	public static int getTint()
	{
		return tint; 
	}
	
	public static int getTintSecondary()
	{
		return tintSecondary; 
	}
	
	public static float getAlpha()
	{
		return alpha; 
	}
	
	public static int getHighlightColor()
	{
		return highlightColor; 
	}

	public static int getAccentColorAlpha()
	{
		return IoUtils.withAlpha(accentColor, 66);
	}
	
	public static void applyTheme(Activity a)
	{
		a.setTheme(getThemeStyle(AppSettingsHolder.getSettingsManager().getTheme()));
		applyActivityTheme(a);
	}
	
	private static void applyActivityTheme(Activity a)
	{
		initColors(a, a.getTheme());
		// TaskDescription and setTaskDescription exist only from Lollipop on; the primary color
		// tints this task's recents entry.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			a.setTaskDescription(new ActivityManager.TaskDescription(null, null, primaryColor));
	}
	
	private static void initColors(Context c, Resources.Theme theme)
	{
		// One TypedValue is reused, and each resolve overwrites it, so each color is copied out
		// right after its own call.
		TypedValue attr = new TypedValue();
		theme.resolveAttribute(R.attr.colorAccent, attr, true);
		accentColor = attr.data;
		theme.resolveAttribute(R.attr.colorPrimary, attr, true);
		primaryColor = attr.data;
		theme.resolveAttribute(R.attr.colorPrimaryDark, attr, true);
		toolbarColor = attr.data;
		theme.resolveAttribute(R.attr.colorControlNormal, attr, true);
		textColor = attr.data;
		theme.resolveAttribute(R.attr.colorControlHighlight, attr, true);
		dividerColor = attr.data;
		theme.resolveAttribute(R.attr.iconColor, attr, true);
		iconColor = attr.data;
		theme.resolveAttribute(R.attr.colorHighlight, attr, true);
		highlightColor = attr.data;
		
		ThemeColor themeColor = AppSettingsHolder.getSettingsManager().getTheme();
		darkTheme = themeColor == ThemeColor.DARK;
		
		if(themeColor == ThemeColor.RED)
		{
			textPrimary = ResourceUtils.getColor(c, R.color.m_red_text_primary);
			textSecondary = ResourceUtils.getColor(c, R.color.m_red_text_secondary);
		}
		else
		{
			// Outside the red theme, the text colors come from the primary color combined with
			// black at alpha 153 (60%) and 51 (20%).
			textPrimary = IoUtils.resolveColor(primaryColor, Color.argb(153, 0, 0, 0));
			textSecondary = IoUtils.resolveColor(primaryColor, Color.argb(51, 0, 0, 0));
		}
		if(themeColor == ThemeColor.ECLIPSE || themeColor == ThemeColor.DARK)
		{
			tint = textPrimary;
			tintSecondary = textPrimary;
			// The alpha channel of a color resource is scaled to 0..1, so an alpha of 255 gives
			// 1.0.
			alpha = Color.alpha(ResourceUtils.getColor(c, R.color.m_alpha_0_7)) / 255f;
			linkColor = ResourceUtils.getColor(c, R.color.m_link_dark);
		}
		else
		{
			tint = ResourceUtils.getColor(c, R.color.m_white);
			tintSecondary = ResourceUtils.getColor(c, R.color.m_white_translucent);
			alpha = Color.alpha(ResourceUtils.getColor(c, R.color.m_alpha_0_9)) / 255f;
			linkColor = ResourceUtils.getColor(c, R.color.m_link_light);
		}
		// Only the dark theme picks the dark variants; eclipse shares the dark tint values above
		// but uses the light ones here.
		selectedColor = ResourceUtils.getColor(c, darkTheme ? R.color.m_dark_text_secondary : R.color.m_light_text_secondary);
		hintColor = ResourceUtils.getColor(c, darkTheme ? R.color.m_dark_hint_color : R.color.m_light_hint_color);
		stateColorLists[ThemeIndex.PRIMARY-1] = ResourceUtils.getColorStateList(c, R.color.m_text_state_color_primary);
		stateColorLists[ThemeIndex.SECONDARY-1] = ColorStateList.valueOf(ResourceUtils.getColor(c, R.color.m_text_state_color_secondary));
		// Any other slot of the array stays null, and getStateColorList returns that null.
		stateColorLists[ThemeIndex.ACCENT-1] = ColorStateList.valueOf(IoUtils.withAlpha(accentColor, 66));
	}
	
	public static void refreshTheme(Activity a)
	{
		ThemeColor themeColor = AppSettingsHolder.getSettingsManager().getTheme();
		a.setTheme(getThemeStyle(themeColor));
		applyActivityTheme(a);
		
		MemoryCacheManager.getInstance().cache.trimTo(0);
		
		// Each view is checked twice, once as a listener itself and once for a listener stored
		// under its actions tag, so a view can get both calls; the tag must hold a ThemeListener
		// or null, since anything else fails the cast.
		Views.forEachViewOfType(a.getWindow().getDecorView(), View.class, v ->
		{
			if(v instanceof ThemeListener)
				((ThemeListener)v).onThemeChanged();
			ThemeListener tl = (ThemeListener) v.getTag(R.id.actions);
			if(tl != null)
				tl.onThemeChanged();
		});
		
		// Bus subscribers hear of the change only after the views have been restyled.
		EventBus.post(new ThemeEvent(themeColor));
	}
	
	private static int getThemeStyle(ThemeColor themeColor)
	{
		switch(themeColor)
		{
			case BLUE: return R.style.Theme_Maint_Blue;
			case HOKI: return R.style.Theme_Maint_HokiPink;
			case PURPLE: return R.style.Theme_Maint_PurpleLad;
			case ECLIPSE: return R.style.Theme_Maint_Eclipse;
			case DARK: return R.style.Theme_Maint_Dark;
			case GREEN: return R.style.Theme_Maint_SevenGable;
			case RED:
			// RED and any value without its own case use the base style.
			default:
				return R.style.Theme_Maint;
		}
	}
	
	public static boolean isDark()
	{
		return darkTheme; 
	}

	public static void setPressableBackground(View v, int normal, int disabled)
	{
		// The lower layer shows normal while enabled and disabled otherwise, because the empty
		// state set matches anything and states are tried in order; the upper layer draws the
		// pressed color only while pressed and is otherwise empty, letting the lower layer show
		// through.
		StateListDrawable sd1 = new StateListDrawable();
		sd1.addState(new int[]{ android.R.attr.state_enabled }, new ColorDrawable(normal));
		sd1.addState(new int[0], new ColorDrawable(disabled));

		int pressed = IoUtils.pressedColor(v.getContext(), normal);
		StateListDrawable sd2 = new StateListDrawable();
		sd2.addState(new int[]{ android.R.attr.state_pressed }, new ColorDrawable(pressed));

		v.setBackground(new LayerDrawable(new Drawable[]{ sd1, sd2 }));
	}
	
	public static void setDefaultBackground(View v)
	{
		IoUtils.tintBackground(v, textColor);
	}
	
	public static void applyTextColor(TextView v)
	{
		Context c = v.getContext();
		v.setTextColor(ColorUtils.blend(textColor, ResourceUtils.getColor(c, darkTheme ? R.color.m_dark_text_primary : R.color.m_light_text_primary)));
	}
	
	public static void applyTextColor(RemoteViews v)
	{
		v.setTextColor(R.id.widget_text, textColor);
	}

	public static ColorStateList getPrimaryTextColors(Context c)
	{
		return ColorUtils.createColorStateList(ResourceUtils.getColor(c, darkTheme ? R.color.m_dark_primary : R.color.m_light_primary), textColor);
	}

	public static ColorStateList getSecondaryTextColors(Context c)
	{
		return ColorUtils.createColorStateList(ResourceUtils.getColor(c, darkTheme ? R.color.m_dark_secondary : R.color.m_light_secondary), textColor);
	}

	public static ColorStateList getStateColorList(int which)
	{
		// which is a 1-based ThemeIndex value; 0 or a value past the array length throws
		// ArrayIndexOutOfBoundsException.
		return stateColorLists[which-1];
	}

	public static int resolveColor(Context c, boolean selectedState, boolean enabled)
	{
		// A disabled view gets the theme's primary text color whatever its selected state; an
		// enabled view gets selectedColor when selected and textColor otherwise.
		if(!enabled) return ResourceUtils.getColor(c, darkTheme ? R.color.m_dark_text_primary : R.color.m_light_text_primary);
		return selectedState ? selectedColor : textColor;
	}

}
