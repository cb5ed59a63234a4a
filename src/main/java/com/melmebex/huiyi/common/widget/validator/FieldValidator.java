/*
 * One validation rule for a target object. A subclass supplies checkValid, and an optional
 * ValueChecker adds a second test that must also pass.
 */
package com.melmebex.huiyi.common.widget.validator;

/**
 *
 * @param <T> target type
 * @param <W> the type of target value
 */
public abstract class FieldValidator<T,W> {

    T target;

    /**
     * Set by ViewValidator.addRule, which links the rule back to the form that evaluates it.
     */
    ViewValidator form;

    ValueChecker checker;

    public T getTarget() {
        return target;
    }

    W value;

    public ViewValidator getForm() {
        return form;
    }

    public W getValue() {
        return null;
    }

    public boolean validate() {
        if (checker != null) {
            // Because of short-circuiting, the checker only runs when checkValid has already
            // passed.
            return checkValid() && checker.test(target);
        }
        return checkValid();
    }

    public void setForm(ViewValidator form) {
        this.form = form;
    }

    public FieldValidator(T target) {
        this.target = target;
    }

    public FieldValidator(T target, ValueChecker checker) {
        this.target = target;
        this.checker = checker;
    }

    public FieldValidator(ValueChecker checker) {
        this.checker = checker;
    }

    public abstract boolean checkValid();

    public interface ValueChecker<T> {
        boolean test(T target);
    }
}
