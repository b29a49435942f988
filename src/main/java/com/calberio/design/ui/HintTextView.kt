/*
 * Text field built on a `FrameLayout` with a rounded, outlined background. It shows a hint line
 * while empty and a text line otherwise. The init block reads the XML attributes for hint, text,
 * stroke, start inset, padding and start icon. `setText` switches which line is visible and
 * notifies the single listener set by `doAfterTextChanged`, while `setFocused` swaps the outline
 * width and color and can restore the unfocused outline later.
 */
package com.calberio.design.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.google.android.material.color.MaterialColors
import com.calberio.design.R
import com.calberio.design.databinding.HintTextViewBinding
import com.calberio.design.tools.dp2px

class HintTextView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding = HintTextViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds only one listener, and `doAfterTextChanged` replaces it. Text set from XML during init
     * goes to this no-op default, because no listener can be registered yet.
     */
    private var listener: (String?) -> Unit = {}
    /**
     * Unfocused outline width in pixels, kept so that `setFocused(false)` can restore it.
     */
    private var strokeWidth = 2
    /**
     * Unfocused outline color, overridden by the XML `strokeColor` and restored by
     * `setFocused(false)`.
     */
    private var strokeColor = context.getColor(R.color.grey_300)

    /**
     * Transparent fill with a 2px grey outline, or the one set in XML; setFocused switches between
     * this and a 4px outline.
     */
    private val background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = 16f
        setColor(ColorStateList.valueOf(context.getColor(android.R.color.transparent)))
        setStroke(2, ColorStateList.valueOf(context.getColor(R.color.grey_300)))
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.HintTextView, 0, 0).apply {
            getText(R.styleable.HintTextView_android_hint)?.let { binding.hint.text = it }
            getText(R.styleable.HintTextView_android_text)?.let { setText(it) }
            // Read as a plain integer and passed to `setStroke` as pixels, so a value of 3 gives a
            // 3px outline.
            strokeWidth = getInteger(R.styleable.HintTextView_android_strokeWidth, 2)
            strokeColor = getColor(R.styleable.HintTextView_android_strokeColor, strokeColor)
            background.setStroke(strokeWidth, strokeColor)
            // Despite its name, this is applied as start padding, so in right-to-left layouts it
            // sits on the right. The default is 16dp converted to pixels.
            val insetLeft =
                getDimension(R.styleable.HintTextView_android_insetLeft, context.dp2px(16).toFloat())
            // Recomputed here because `setText` above only runs when XML supplies text.
            binding.hint.visibility = if (binding.text.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.text.setPaddingRelative(insetLeft.toInt(), binding.text.paddingTop, binding.text.paddingEnd, binding.text.paddingBottom)
            binding.hint.setPaddingRelative(insetLeft.toInt(), binding.text.paddingTop, binding.text.paddingEnd, binding.text.paddingBottom)
            // The default is 16 raw pixels, unlike the dp-based inset default; the start keeps the inset.
            getDimension(R.styleable.HintTextView_internalPadding, 16f).toInt().also { padding ->
                binding.hint.setPaddingRelative(insetLeft.toInt(), padding, padding, padding)
                binding.text.setPaddingRelative(insetLeft.toInt(), padding, padding, padding)
            }
            // The icon is shown only when the attribute is present; otherwise it keeps its layout
            // visibility.
            getDrawable(R.styleable.HintTextView_android_drawableStart)?.let {
                binding.startDrawable.setImageDrawable(it)
                binding.startDrawable.visibility = View.VISIBLE
            }
            // The typed array must not be read after it is recycled.
            recycle()
        }

        binding.root.background = background

        // Layout previews get sample text. It is set directly, bypassing `setText`, so the hint
        // and text visibility are not updated.
        if (isInEditMode) {
            binding.text.text = "Lorem Ipsum Dolor Sith Aneth."
        }
    }

    fun setFocused(focused: Boolean) {
        // Focused uses the theme's networkPrimaryColor, falling back to black if the attribute is
        // missing; unfocused goes back to the stroke the view was given.
        val color = if (focused) {
            MaterialColors.getColor(context, R.attr.networkPrimaryColor, Color.BLACK)
        } else {
            strokeColor
        }
        // Example: with an XML stroke of 3, focusing draws a 4px outline and unfocusing goes back
        // to 3px.
        background.setStroke(
            if (focused) 4 else strokeWidth,
            ColorStateList.valueOf(color)
        )
        invalidate()
    }

    fun getText(): CharSequence = binding.text.text

    /**
     * Null or empty text shows the hint and hides the text line. The listener receives null for
     * null input, otherwise the string, so "" is passed as "".
     */
    fun setText(text: CharSequence?) {
        binding.text.text = text
        binding.hint.visibility = if (text.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.text.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        listener(text?.toString())
    }

    /**
     * Takes a string resource id and resolves it through the context before delegating.
     */
    fun setText(res: Int) = setText(context.getString(res))

    /**
     * Changes only the hint content; its visibility still follows the current text.
     */
    fun setHint(text: CharSequence?) {
        binding.hint.text = text
    }

    /**
     * Both lines get the same size, so switching between hint and text keeps the height
     * consistent.
     */
    fun setTextSize(unit: Int, size: Float) {
        binding.hint.setTextSize(unit, size)
        binding.text.setTextSize(unit, size)
    }

    fun doAfterTextChanged(listener: (String?) -> Unit) {
        this.listener = listener
    }

    /**
     * Sets the icon from a drawable resource and makes it visible.
     */
    fun setStartIconDrawable(@DrawableRes drawable: Int) {
        binding.startDrawable.setImageResource(drawable)
        binding.startDrawable.visibility = View.VISIBLE
    }

    /**
     * Code-only construction with no attributes, so every default from init applies.
     */
    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)
}
