// Stand-in for the DataBuffer of a library that can't be had: the app only constructs it and never
// reads it.
package lib.common.data.store;

public class DataBuffer {
}
