/*
 * Creates data bindings by reflection from a layout's resource name. A missing class becomes null,
 * and constructor failures become runtime exceptions.
 */
package com.syvirio.todaywork;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;

/**
 * Resolves a layout to its binding by the binding compiler's naming rule: layout
 * activity_memo_all is bound by databinding.ActivityMemoAllBindingImpl, whose constructor takes
 * (DataBindingComponent, View). A layout with no such class yields null, as an unbound layout
 * does.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Converts snake case to Pascal case and adds a suffix, so "item_alarm" gives
   * com.syvirio.todaywork.databinding.ItemAlarmBindingImpl.
   */
  static String bindingClassName(String layoutName) {
    StringBuilder name = new StringBuilder("com.syvirio.todaywork.databinding.");
    for (String part : layoutName.split("_")) {
      // Empty parts from leading or doubled underscores are skipped, so "a__b" gives AB.
      if (part.isEmpty()) continue;
      name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
    }
    return name.append("BindingImpl").toString();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The entry name is the layout file's name without .xml.
    String layoutName = view.getResources().getResourceEntryName(layoutId);
    Class<?> bindingClass;
    try {
      bindingClass = Class.forName(bindingClassName(layoutName));
    } catch (ClassNotFoundException e) {
      return null;
    }
    try {
      return (ViewDataBinding) bindingClass
          .getConstructor(DataBindingComponent.class, View.class)
          .newInstance(component, view);
    } catch (InvocationTargetException e) {
      // An exception thrown by the binding's own constructor is rethrown, wrapped in
      // RuntimeException, with that exception as its cause.
      throw new RuntimeException(e.getCause());
    } catch (ReflectiveOperationException e) {
      // Other reflective failures, such as a missing constructor, mean the class breaks the naming
      // rule.
      throw new IllegalStateException(bindingClass + " needs a (DataBindingComponent, View) constructor", e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are never resolved, so callers get null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
