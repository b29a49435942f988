package com.calberio.core.ui.generic

import androidx.fragment.app.Fragment

/** A screen with nothing to show, holding the place of one that can't be shown. */
class GenericErrorFragment : Fragment()
