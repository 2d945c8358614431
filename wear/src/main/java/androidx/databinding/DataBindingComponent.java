package androidx.databinding;

/**
 * The program's binding component (the binding compiler would generate it): the watch's layouts use no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
