package app.dictionary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The app's own title bar: a home button, the title and a row of action buttons.
 */
public class ActionBar extends RelativeLayout implements View.OnClickListener {
	private final LayoutInflater inflater;
	private final TextView titleView;
	/** Holds the action buttons. */
	public final ViewGroup container;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		// Inflates into this view itself, so the title and action container become children of the
		// bar and can be found by id below.
		inflater.inflate(ActionBarLayouts.actionbar, this);
		titleView = (TextView) findViewById(ActionBarIds.actionbar_title);
		container = (ViewGroup) findViewById(ActionBarIds.actionbar_actions);
		// The title comes from the layout's title attribute and is read once, so the typed array
		// is recycled at once; an absent attribute gives an empty title.
		TypedArray attributes = context.obtainStyledAttributes(attrs, ActionBarAttributes.ActionBar);
		titleView.setText(attributes.getString(ActionBarAttributes.ActionBar_title));
		attributes.recycle();
	}

	public void setTitle(int resid) {
		titleView.setText(resid);
	}

	/**
	 * Makes the button of an action; a press runs the action.
	 */
	public View createContent(AbstractAction action) {
		// Uses the container's layout params but does not attach; replaceContent adds the view.
		View view = inflater.inflate(ActionBarLayouts.actionbar_item, container, false);
		ImageButton button = (ImageButton) view.findViewById(ActionBarIds.actionbar_item);
		button.setImageResource(action.drawable);
		// onClick reads the action back from this tag.
		button.setTag(action);
		button.setOnClickListener(this);
		return view;
	}

	/**
	 * Shows the action in place of the present ones.
	 */
	public void replaceContent(AbstractAction action) {
		container.removeAllViews();
		container.addView(createContent(action));
	}

	@Override
	public void onClick(View view) {
		((AbstractAction) view.getTag()).onAction();
	}

	public abstract static class AbstractAction {
		final int drawable;

		public AbstractAction(int drawable) {
			this.drawable = drawable;
		}

		public abstract void onAction();
	}
}
