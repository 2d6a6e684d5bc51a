/*
 * Collapsible section header. The constructors read the SectionItem attributes, and init inflates
 * a header with a title and a switch icon. onAttachedToWindow finds the content view by id in the
 * parent and applies the initial collapsed or expanded state. After that, taps on the title or the
 * icon flip the content between VISIBLE and GONE and swap the icon to match.
 */
package de.brivolia.ngop.android.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.brivolia.ngop.android.R;

public class SectionItem extends LinearLayout {

    private LinearLayout llSectionHeader;
    private View vContent;
    private TextView tvTitle;
    private ImageView ivSwitch;

    private String title;
    private boolean collapse;
    Drawable switchOnButtonDrawable;
    Drawable switchOffButtonDrawable;
    int bgColor;
    int contentViewResourceId;

    public SectionItem(Context context) {
        // This constructor reads no attributes, so title and drawables stay null, collapse stays
        // false and the content id stays 0.
        super(context);
        init(context);
    }

    public SectionItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.SectionItem);
        title = styledAttributes.getString(R.styleable.SectionItem_title);
        // Defaults to true, so without the attribute the section starts collapsed.
        collapse = styledAttributes.getBoolean(R.styleable.SectionItem_collapse, true);
        switchOnButtonDrawable = styledAttributes.getDrawable(R.styleable.SectionItem_switch_on);
        switchOffButtonDrawable = styledAttributes.getDrawable(R.styleable.SectionItem_switch_off);
        bgColor = styledAttributes.getColor(R.styleable.SectionItem_bg_color, getResources().getColor(R.color.gray_section));
        // -1 when the attribute is absent. View.findViewById returns null for that id, which later
        // makes toggleContent throw.
        contentViewResourceId = styledAttributes.getResourceId(R.styleable.SectionItem_content, -1);
        styledAttributes.recycle();

        init(context);
    }

    public SectionItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.SectionItem);
        title = styledAttributes.getString(R.styleable.SectionItem_title);
        collapse = styledAttributes.getBoolean(R.styleable.SectionItem_collapse, true);
        switchOnButtonDrawable = styledAttributes.getDrawable(R.styleable.SectionItem_switch_on);
        switchOffButtonDrawable = styledAttributes.getDrawable(R.styleable.SectionItem_switch_off);
        bgColor = styledAttributes.getColor(R.styleable.SectionItem_bg_color, getResources().getColor(R.color.gray_section));
        contentViewResourceId = styledAttributes.getResourceId(R.styleable.SectionItem_content, -1);
        styledAttributes.recycle();

        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Searches the parent's whole subtree, so the content may be a sibling; the parent must be
        // a View, or the cast fails. This replaces any view passed to setContentView earlier.
        vContent = ((View) getParent()).findViewById(contentViewResourceId);

        // Collapsed shows switch_on and expanded shows switch_off; with no content view found, the
        // icon keeps the switch_off drawable set in init.
        if (collapse && vContent != null) {
            vContent.setVisibility(GONE);
            ivSwitch.setImageDrawable(switchOnButtonDrawable);
        } else if (!collapse && vContent != null) {
            vContent.setVisibility(VISIBLE);
            ivSwitch.setImageDrawable(switchOffButtonDrawable);
        }
    }

    public void setContentView(Context context, View content) {
        // Takes lasting effect only if called after attachment, since onAttachedToWindow replaces
        // vContent.
        vContent = content;
    }

    public void setCollapse(boolean collapse) {
        // Only stores the flag; visibility changes at the next onAttachedToWindow, not now.
        this.collapse = collapse;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this as root, so the header views become children of this LinearLayout.
        View rootView = inflater.inflate(R.layout.section_item, this);

        llSectionHeader = (LinearLayout) rootView.findViewById(R.id.ll_section_header);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        ivSwitch = (ImageView) rootView.findViewById(R.id.iv_switch);

        tvTitle.setText(title);
        // Starts with the expanded icon; onAttachedToWindow corrects it once the content view is
        // known.
        ivSwitch.setImageDrawable(switchOffButtonDrawable);
        // The header itself gets no toggle handler; only the title and the icon respond.
        llSectionHeader.setOnClickListener(null);
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleContent();
            }
        });
        ivSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleContent();
            }
        });
    }

    private void toggleContent() {
        // vContent is null when no content attribute was given or its id was not found under the
        // parent.
        if (vContent == null) {
            throw new IllegalArgumentException("Please set the sectionItem:content property");
        } else {
            // Toggles on the content's current visibility, not on the collapse field, which stays
            // unchanged; INVISIBLE counts as hidden and becomes VISIBLE.
            if (vContent.getVisibility() == VISIBLE) {
                vContent.setVisibility(GONE);
                ivSwitch.setImageDrawable(switchOnButtonDrawable);
            } else {
                vContent.setVisibility(VISIBLE);
                ivSwitch.setImageDrawable(switchOffButtonDrawable);
            }
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

}
