// Stands in for a library renderer that draws a pair's two values with their binding.
package unnamed;

public interface Renderer {
    void render(Object first, Object second, BindingInfo bindingInfo);
}
