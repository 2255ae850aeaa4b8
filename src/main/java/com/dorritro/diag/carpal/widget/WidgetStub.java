package com.dorritro.diag.carpal.widget;

/**
 * Abstract and empty: it cannot be instantiated and declares no members.
 */
public abstract class WidgetStub {}
