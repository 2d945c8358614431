package androidx.databinding;

/**
 * The binding-adapter component the binding compiler generates for each program; the phone's
 * bindings use only static adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
