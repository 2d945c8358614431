package androidx.databinding;

/**
 * The binding-adapter component the binding compiler generates for each program; neither program's
 * bindings use instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
