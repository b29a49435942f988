package androidx.databinding;

/** The binding adapters' holder that the data binding compiler generates; the layouts need none. */
public interface DataBindingComponent {
}
