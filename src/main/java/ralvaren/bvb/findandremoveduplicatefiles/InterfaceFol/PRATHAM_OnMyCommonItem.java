package ralvaren.bvb.findandremoveduplicatefiles.InterfaceFol;

/**
 * Callbacks from an adapter row to its screen: the position of the row and the object it changed.
 */
public interface PRATHAM_OnMyCommonItem {
    void OnMyClick1(int pos, Object o);

    void OnMyClick2(int pos, Object o);
}
