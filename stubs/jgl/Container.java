// Stand-in for the JGL interface jgl.Container: VectorIterator.getContainer() returns one.
package jgl;

public interface Container {
}
