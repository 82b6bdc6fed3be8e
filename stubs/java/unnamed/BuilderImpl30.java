// Stands in for androidx.core's WindowInsetsCompat.BuilderImpl30, which builds as BuilderImpl29 does.
package unnamed;

public class BuilderImpl30 extends BuilderImpl29 {
}
