package settings;

public interface Config {
}
