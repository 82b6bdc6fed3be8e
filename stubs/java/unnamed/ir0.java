// Stands in for the insets builder of API 30 and up, which builds as the API 29 one does.
package unnamed;

public class ir0 extends hr0 {
}
