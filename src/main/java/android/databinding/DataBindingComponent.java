package android.databinding;

/**
 * The component that bindings are created with. The app's layouts use no instance binding adapters,
 * so it asks for none.
 */
public interface DataBindingComponent {
}
