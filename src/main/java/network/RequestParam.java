package network;

/**
 * One request parameter.
 */
public interface RequestParam {
}
