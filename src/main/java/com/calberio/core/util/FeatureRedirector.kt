package com.calberio.core.util

/** Sends the user on to another feature's screen. */
interface FeatureRedirector
