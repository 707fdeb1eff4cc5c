package routing;

public interface Router {
}
