/*
 * A stack of HIDNode entries with a pollType tag, where size counts the entries in use from index
 * 0 upward. pushNode, popNode and peekNode work at index size-1. equals and toString look only at
 * the first size entries. reset keeps the array and its node objects and only clears them.
 */
package brasanex.shut.parser;

public class HIDPath implements ConstParser{
    public int pollType;  
    public int size;
    public HIDNode[] nodes;
    public static final int MAX_HID_PATH_SIZE = 8;
    
    /**
     * size becomes the array length, so the array is already full and pushNode throws
     * ArrayIndexOutOfBoundsException.
     */
    public HIDPath(int pollType, HIDNode[] nodes){ 
    	this.pollType = pollType;
        this.size = nodes.length;
    	this.nodes = nodes;
    }
    
    public HIDPath(){
    	this.nodes = new HIDNode[MAX_HID_PATH_SIZE];
    }
    
    /**
     * Has no capacity check: on a default path the ninth push throws
     * ArrayIndexOutOfBoundsException.
     */
    public void pushNode(int upage, int usage){
    	nodes[size++] = new HIDNode(upage, usage);
    }
    
    /**
     * Leaves the popped node in the array, and calling it when size is 0 throws.
     */
    public HIDNode popNode(){
    	return nodes[--size];
    }
    
    public HIDNode peekNode(){
    	return nodes[size-1];
    }
    
    public int getSize(){
    	return size;
    }

	/**
	 * Keeps the node objects and resets them in place, over the whole array.
	 */
	public void reset(){
		this.pollType = 0;
        this.size = 0;
		for(int i=0; i<this.nodes.length;i++)
			if(this.nodes[i] != null)
				this.nodes[i].reset();
	}
	
    /**
     * pollType is not compared. An entry counts as equal when both references are the same or
     * nodes[i].equals accepts the other's node; a null entry on this side is passed over.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if(obj instanceof HIDPath){
        	HIDPath o = (HIDPath)obj;

        	if (size != o.size)
        		return false;
        	
        	for (int i=0; i<size; i++) {
        		if(nodes[i] == o.nodes[i])
            		continue;
        		
        		if ( nodes[i] != null && !nodes[i].equals(o.nodes[i]))
        			return false;
        	}

        	return true;
        }

        return false;
	}
	
	/**
	 * Builds the text size first and then each node, for example "size=2.<node0>.<node1>".
	 */
	public String toString(){
		String str = new StringBuffer("size=").append(size).toString();
        for (int i=0; i<size; i++) {
        	str = new StringBuffer(str).append(".").append(nodes[i].toString()).toString();
        }
		return str;
	}
}
