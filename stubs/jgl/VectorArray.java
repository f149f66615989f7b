// Stand-in for the JGL class jgl.VectorArray: the Container that wraps the java.util.Vector a
// VectorIterator walks.
package jgl;

import java.util.Vector;

public class VectorArray implements Container {
    final Vector<?> vector;

    public VectorArray(Vector<?> vector) {
        this.vector = vector;
    }
}
